/*
 * Opens the selected backup set by calling the OpenCookie of the first activated node. The action
 * is enabled only when all selected nodes provide an OpenCookie, and it runs synchronously on the
 * calling thread.
 */
package com.torledor.client.ui.backupset.actions;

import org.openide.cookies.OpenCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

public final class BackupSetOpenAction extends CookieAction {

    protected void performAction(Node[] activatedNodes) {
        // The lookup relies on the enablement check, which guarantees this node carries an
        // OpenCookie.
        OpenCookie openCookie = activatedNodes[0].getLookup().lookup(OpenCookie.class);
        openCookie.open();
    }

    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    public String getName() {
        return NbBundle.getMessage(BackupSetOpenAction.class, "CTL_BackupSetOpenAction");
    }
    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
            OpenCookie.class
        };
    }

    @Override
    protected String iconResource() {
        return "com/torledor/client/ui/resources/backupset_open.png";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    protected boolean asynchronous() {
        return false;
    }
}
