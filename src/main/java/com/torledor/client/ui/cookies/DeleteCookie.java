/*
 * Node capability for nodes that can be deleted through delete().
 */
package com.torledor.client.ui.cookies;

import org.openide.nodes.Node;

public interface DeleteCookie extends Node.Cookie {

    public void delete();
}
