package com.zalsanix.model.schema.item;

import com.zalsanix.model.schema.manager.SchemaManager;

/**
 * Defines what a database SchemaItem must have.
 */
public abstract class SchemaItem {
    protected SchemaManager parentManager;

    /**
     * the original name of the schema item
     */
    protected String originalName;

    /**
     * this name may be changed by the user for better identification
     */
    protected String name;

    /**
     * constructor
     * 
     * @param parentManager
     *                the parent who holds the schema item
     */
    public SchemaItem(SchemaManager parentManager) {
        setParentManager(parentManager);
    }

    /**
     * constructor
     * 
     * @param parentManager
     *                the parent who holds the schema item
     * @param originalName
     *                the original name of the schema item
     */
    public SchemaItem(SchemaManager parentManager, String originalName) {
        this(parentManager);

        setOriginalName(originalName);
    }

    /**
     * sets the parent manager of this schema item
     * 
     * @param parentManager
     */
    protected void setParentManager(SchemaManager parentManager) {
        this.parentManager = parentManager;
    }

    /**
     * gets the parent of this schema item
     * 
     * @return the parentManager
     */
    public SchemaManager getParentManager() {
        return parentManager;
    }

    /**
     * Return the original name of the SchemaItem.
     * 
     * @return the original name of the SchemaItem
     */
    public String getOriginalName() {
        return originalName;
    }

    /**
     * sets the original name of the SchemaItem
     * 
     * @param originalName
     *                is the original name of the SchemaItem.
     */
    public void setOriginalName(String originalName) {
        // the name is reset to the original name
        setName(originalName);

        this.originalName = originalName;
    }

    /**
     * gets the name of the schema item
     * 
     * @return the SchemaItem name
     */
    public String getName() {
        return name;
    }

    /**
     * sets the name of the SchemaItem
     * 
     * @param name
     */
    public void setName(String name) {
        // Only the display name changes, and originalName is kept. Managers look items up by this
        // name, ignoring case, so lookups after a rename must use the new name.
        this.name = name;
    }

}
