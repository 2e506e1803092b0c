package com.torledor.client.ui.navigator;

import com.torledor.client.services.api.LocalPersistenceService;

import java.awt.EventQueue;
import java.util.ArrayList;

import javax.management.ServiceNotFoundException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * This children prepare the actual child nodes, lazily and on demand, by
 * implementing {@link Children.Keys}.
 *
 */
public class NavigatorRootChildren extends Children.Keys<FileObject> {

    NavigatorBeanTreeView view;
    FileObject root = null;
    
    /**
     * Creates new Instance of {@link NavigatorRootChildren} and lazily prepare the 
     * children nodes of navigator panel
     * 
     * @param view, a {@link NavigatorBeanTreeView} instance
     * @param parent, associated root folder file object
     */
    public NavigatorRootChildren(NavigatorBeanTreeView view, FileObject parent) {
        this.view = view;
        this.root = parent;
    }

    /**
	 * Notify that we are asked to create node display objects. This overrides 
	 * default behavior, which is to call initCollection instead.
	 */
    @Override
    protected void addNotify() {
        // A single key, so createNodes runs once with the root folder and builds every top-level
        // navigator node in that one call.
        setKeys(new FileObject[]{root});
    }

    /**
	 * Create nodes for a list of keys.
     * 
	 * @param parent, a single element list that indicate the root of whole persistence service system
     * @return an array of nodes. Each element from this list will be related
	 * to a key and same element in at same index in array
	 * @see NavigatorBackupSetNode,NavigatorBackupNode,NavigatorLogNode,NavigatorRestoreNode,NavigatorOptionsNode,NavigatorScheduleNode
     */
    @Override
    protected Node[] createNodes(FileObject parent) {
        // Order of insertion below is the display order of the navigator's top-level nodes.
        ArrayList<Node> nodeList = new ArrayList<Node>();

        // If the service is missing, the nodes collected before the exception are returned instead
        // of failing expansion.
        try {
            //access local persistence system to get data
            LocalPersistenceService localePersistenceService = LocalPersistenceService.getDefault();

            //obtain backup set folder fileobjects and create navigator node
            FileSystem fs = localePersistenceService.getFileSystem();
            // The backup set folder is resolved from the persistence file system's root, not from
            // the key, unlike the folders below.
            FileObject root = fs.getRoot();
            FileObject folder = root.getFileObject("Torledor/BackupSets");
            // Each node is created only if its folder exists; a missing folder just leaves that
            // entry out.
            if (folder != null) {
                final NavigatorBackupSetNode nbsn = new NavigatorBackupSetNode(view, folder);
                nodeList.add(nbsn);
                //set as default view of page, once the node is attached to the tree
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        view.selectAndExpandTreeNode(nbsn);
                    }
                });


            }
            //create backup, log, schedule, option, backupNew
            //(alias backup set wizard), restore (alias restore wizard) navigator nodes
            //for the folders that exist

            folder = parent.getFileObject("Backups");
            // The remaining folders are looked up relative to the key; Schedule, Options and
            // BackupNew only gate whether their node appears.
            if (folder != null) {
                nodeList.add(new NavigatorBackupNode(folder));
            }

            folder = parent.getFileObject("Logs");
            if (folder != null) {
                nodeList.add(new NavigatorLogNode(folder));
            }

            folder = parent.getFileObject("Schedule");
            if (folder != null) {
                nodeList.add(new NavigatorScheduleNode());
            }

            folder = parent.getFileObject("Options");
            if (folder != null) {
                nodeList.add(new NavigatorOptionsNode());
            }

            folder = parent.getFileObject("BackupNew");
            if (folder != null) {
                nodeList.add(new NavigatorBackupNewNode());
            }

            folder = parent.getFileObject("Restore");
            if (folder != null) {
                nodeList.add(new NavigatorRestoreNode(folder));
            }
        } catch (ServiceNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }

        return nodeList.toArray(new Node[nodeList.size()]);
    }
}
