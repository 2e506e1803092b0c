/*
 * Adds a confirmed delete action for backup sets to node menus and toolbars. When invoked, it
 * reads the backup set from the first selected node and skips it if it is absent or already being
 * deleted. It asks a yes/no question naming the node, and only on Yes hands the work to that
 * node's DeleteCookie.
 */
package com.torledor.client.ui.backupset.actions;

import com.torledor.client.ui.backupset.BackupSetDataObject;
import com.torledor.client.ui.cookies.DeleteCookie;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CookieAction;

/**
 * The platform enables this action only when every activated node supplies a DeleteCookie, as
 * declared by mode and cookieClasses.
 */
public final class BackupSetDeleteAction extends CookieAction {
    private static final String DIALOG_CONFIRMATION_TITLE = "BackupSetDeleteAction.DialogConfirmation.title";
    private static final String DIALOG_CONFIRMATION_TEXT = "BackupSetDeleteAction.DialogConfirmation.text";

    /**
     * Only the first activated node is handled, even when several are selected.
     */
    protected void performAction(Node[] activatedNodes) {

        Node node = activatedNodes[0];

        BackupSetDataObject backupSet = node.getLookup().lookup(BackupSetDataObject.class);
        if (backupSet != null && !backupSet.isDeleting()) { //skip backup sets that are already being deleted
            String title = NbBundle.getMessage(BackupSetDeleteAction.class, DIALOG_CONFIRMATION_TITLE);
            // The node's display name fills the first placeholder of the bundle text.
            String text = NbBundle.getMessage(BackupSetDeleteAction.class, DIALOG_CONFIRMATION_TEXT, node.getName());

            NotifyDescriptor nd = new NotifyDescriptor(
                    text,
                    title,
                    NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.QUESTION_MESSAGE,
                    null,
                    null);

            // notify blocks until the user answers and returns the chosen option. Closing the
            // dialog returns a value other than YES_OPTION, so nothing is deleted.
            Object retval = DialogDisplayer.getDefault().notify(nd);
            if (retval.equals(NotifyDescriptor.YES_OPTION)) {
                DeleteCookie deleteCookie = node.getLookup().lookup(DeleteCookie.class);
                // Deletion itself is delegated, so any cleanup lives in the cookie's
                // implementation.
                deleteCookie.delete();
            }
        }
    }

    protected int mode() {
        return CookieAction.MODE_ALL;
    }

    public String getName() {
        return NbBundle.getMessage(BackupSetDeleteAction.class, "CTL_BackupSetDeleteAction");
    }

    @Override
    protected Class[] cookieClasses() {
        return new Class[]{
            DeleteCookie.class
        };
    }
    @Override
    protected String iconResource() {
        return "com/torledor/client/ui/resources/backupset_delete.png";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Returning false runs performAction on the calling thread, so the confirmation dialog opens
     * directly from the menu click.
     */
    @Override
    protected boolean asynchronous() {
        return false;
    }
}
