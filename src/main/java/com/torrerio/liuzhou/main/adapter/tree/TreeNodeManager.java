/*
 * Keeps one process-wide instance that owns a list of TreeNode objects; getNodes returns that same
 * list, so callers share and change one collection.
 */
package com.torrerio.liuzhou.main.adapter.tree;

import java.util.ArrayList;
import java.util.List;

import tellh.com.recyclertreeview_lib.TreeNode;

public class TreeNodeManager {
    /**
     * Created when the single instance is first built in the private constructor.
     */
    private static List<TreeNode> nodes;
    private static volatile TreeNodeManager instance;
    private TreeNodeManager(){
        nodes=new ArrayList<>();
    }
    /**
     * Double-checked locking; instance is volatile, so the unlocked check sees it fully built.
     */
    public static TreeNodeManager getInstance(){
        if(instance==null){
            synchronized(TreeNodeManager.class){
                if(instance==null){
                    instance=new TreeNodeManager();
                }
            }
        }
        return instance;
    }
    public List<TreeNode> getNodes(){
        return nodes;
    }
}
