package com.torledor.client.ui.backupset.wizards;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * The new-backup-set wizard: one step, BackupSetNewWizardPanel1. The descriptor is its own
 * settings object, so after Finish the values stored by the panel are read back with
 * getProperty(BackupSetNewVisualPanel1.PROP_BACKUPSET_NAME | PROP_DESCRIPTION | PROP_ROOT).
 */
public final class BackupSetNewWizardDescriptor extends WizardDescriptor {

    public BackupSetNewWizardDescriptor() {
        super(createPanels());
        // "{0}" shows the title alone, without the step name appended.
        setTitleFormat(new MessageFormat("{0}"));
        setTitle(NbBundle.getMessage(BackupSetNewWizardDescriptor.class, "CTL_BackupSetNewWizardDescriptor"));
    }

    /**
     * The step list on the left is built from the panel components' names, so the visual panel's
     * getName() is the step title.
     */
    @SuppressWarnings("unchecked")
    private static WizardDescriptor.Panel<WizardDescriptor>[] createPanels() {
        WizardDescriptor.Panel<WizardDescriptor>[] panels = new WizardDescriptor.Panel[]{
            new BackupSetNewWizardPanel1()
        };
        String[] steps = new String[panels.length];
        for (int i = 0; i < panels.length; i++) {
            JComponent c = (JComponent) panels[i].getComponent();
            steps[i] = c.getName();
            c.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
            c.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
            c.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
            c.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
            c.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.TRUE);
        }
        return panels;
    }
}
