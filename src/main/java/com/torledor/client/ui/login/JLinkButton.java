package com.torledor.client.ui.login;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;

/**
 * A button drawn as a hyperlink: no button face, blue underlined text and a hand cursor. It still
 * fires its action listeners like any other button.
 */
public class JLinkButton extends JButton {

	public JLinkButton() {
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		setOpaque(false);
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The underline is part of the font, so setText needs no markup.
		Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>(getFont().getAttributes());
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		setFont(getFont().deriveFont(attributes));
	}
}
