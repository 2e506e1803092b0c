package com.torledor.client.ui.navigator;

import com.torledor.client.ui.backupset.BackupSetComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

/**
 * @see BackupSetNode
 *
 */
public class NavigatorBackupSetChildren extends Children.Keys<FileObject> implements
												   FileChangeListener {
													
    private NavigatorBeanTreeView view;
    private FileObject parent;

	/**
	 * Creates a new instance of {@link NavigatorBackupSetChildren} and listen to
     * any changes in a file, folder or a group of files or folders managed by this.
     * 
	 * @param view, a beantreeview instance
     * @param parent, associated folder file object
     */
    public NavigatorBackupSetChildren(NavigatorBeanTreeView view,
            FileObject parent) {
        this.view = view;
        this.parent = parent;
		// The folder stays listened to for this object's lifetime, so created, changed, deleted or
		// renamed files rebuild the keys; held weakly, so a dropped children object is let go.
		parent.addFileChangeListener(FileUtil.weakFileChangeListener(this, parent));
    }

	/**
	 * Notify that we are asked to create node display objects. This overrides 
     * default behavior, which is to call initCollection instead.
	 */
    @Override
    protected void addNotify() {
        // Keys are built only when the node's children are first needed, not in the constructor.
        setKeys();
    }

	  /**
     * Create nodes for a list of keys.
	 *
	 * @param file, a single element list of fileobject of a backup set 
	 * @return an array of nodes corresponding to that keys, or element in this 
     * list
	 */
    @Override
    protected Node[] createNodes(FileObject file) {
        List<Node> nodeList = new ArrayList<Node>();
		try {
			// A file without a data object, e.g. one removed meanwhile, raises
			// DataObjectNotFoundException; that key then gets no node instead of emptying the
			// whole list.
			DataObject backupSet = DataObject.find(file);
			if(backupSet != null) {
				  nodeList.add(backupSet.getNodeDelegate());
			}			
		} catch(DataObjectNotFoundException exc) {
			Exceptions.printStackTrace(exc);
		}
        return nodeList.toArray(new Node[nodeList.size()]);
    }

    @Override
    public void fileDataCreated(FileEvent fe) {
        setKeys();
    }

    @Override
    public void fileChanged(FileEvent fe) {
        setKeys();
    }

    @Override
    public void fileDeleted(FileEvent fe) {
        setKeys();
    }

    @Override
    public void fileRenamed(FileRenameEvent fe) {
        setKeys();
    }

    /**
     * Subfolders never become keys, because only data files are listed, so folder creation needs
     * no refresh.
     */
    @Override
    public void fileFolderCreated(FileEvent fe) {
        //noop
    }

    @Override
    public void fileAttributeChanged(FileAttributeEvent fae) {
        //noop
    }

	/**
	 * Set fileobjecy keys with their order.
	 * Select and expands parent in tree.
	 */
    private void setKeys() {
        List<FileObject> keyList = new ArrayList<FileObject>();
        // getData(false) is not recursive: only files directly inside the folder become keys.
        for(Iterator iterator = Collections.list(parent.getData(false)).iterator();iterator.hasNext();) {
            FileObject file = (FileObject) iterator.next();
            keyList.add(file);
        }
        // Sorting before setKeys fixes display order; Children.Keys keeps the existing node for a
        // key that is still present.
        Collections.sort(keyList, new BackupSetComparator());
		setKeys(keyList);
        // Runs after every file event as well; the tree selection only changes while this node is
        // collapsed.
        view.selectAndExpandTreeNode(getNode());
    }
}
