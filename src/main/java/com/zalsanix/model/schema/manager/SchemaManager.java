package com.zalsanix.model.schema.manager;

import com.zalsanix.model.schema.item.SchemaItem;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A collection of schema items. Ex: targets, tables, ...
 */
public class SchemaManager {
    private Log _logger = LogFactory.getLog(this.getClass());

    /**
     * A vector that stores the data source items.
     */
    protected Vector _listOfSchemaItems;

    /**
     * A vector that stores the selected/unselected items.
     */
    protected Vector _listOfSelectStatus;

    /**
     * a flag to determine that the table is selected
     */
    public static Boolean _isSelected = new Boolean(true);

    public static Boolean _isNotSelected = new Boolean(false);

    /**
     * constructor
     * 
     * @throws Exception
     *                 if a Database error occurs.
     */
    public SchemaManager() throws Exception {
    }

    /**
     * initializes the object.
     * 
     * @throws Exception
     *                 if a Database error occurs.
     */
    protected void init() throws Exception {
        // The two vectors are parallel: entry i of _listOfSelectStatus is the status of item i.
        // Every add and remove below touches both, so the indexes stay aligned.
        if (_listOfSchemaItems == null) {
            _listOfSchemaItems = new Vector();
            _listOfSelectStatus = new Vector();

        } else {
            // Calling init again clears both lists in place.
            _listOfSchemaItems.removeAllElements();
            _listOfSelectStatus.removeAllElements();
        }
    }

    protected void addItem(SchemaItem item) {
        // New items start selected.
        addItem(item, _isSelected);
    }

    /**
     * adds a new SchemaItem to the SchemaManager, with its selection status
     * 
     * @param item
     *                the new schema item to add
     * @param selected
     *                the "selected" status
     */
    protected void addItem(SchemaItem item, Boolean selected) {
        // select the item
        _listOfSelectStatus.addElement(selected);
        // add the item
        _listOfSchemaItems.addElement(item);
    }

    /**
     * Returns the index of the given SchemaItem name. If the SchemaItem doesn't
     * exist, function returns -1
     * 
     * @param itemName
     *                 the item name
     * 
     * @return the index of the given SchemaItem name
     */
    protected int getItemIndex(String itemName) {
        int result = -1;
        int itemCount = getItemCount();
        SchemaItem item;

        // First match wins, ignoring case. With items "Orders" and "ORDERS", "orders" gives the
        // first one's index. A null itemName throws NullPointerException, and items with a null
        // name never match.
        for (int i = 0; i < itemCount; i++) {
            item = getItem(i);
            if (itemName.equalsIgnoreCase(item.getName())) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the index of the given SchemaItem. If the SchemaItem doesn't
     * exist, function returns -1.
     * 
     * @param item
     *                 schem item to search for
     * 
     * @return the index of the given SchemaItem, otherwise -1
     */
    protected int getItemIndex(SchemaItem item) {
        // Matches by equals, which is identity for the items defined here, unlike the name lookup
        // above.
        return _listOfSchemaItems.indexOf(item);
    }

    /**
     * Returns the SchemaItem at position index.
     * 
     * @param index
     *                the item index to return
     * 
     * @return the SchemaItem at position index
     */
    protected SchemaItem getItem(int index) {
        return (SchemaItem) _listOfSchemaItems.elementAt(index);
    }

    /**
     * Returns the SchemaItem with itemname. The SchemaItem with itemname must
     * exist.
     * 
     * @param itemName
     *                is the name of the scheme item to return
     * 
     * @return the SchemaItem with itemname
     */
    protected SchemaItem getItem(String itemName) {
        // An unknown name gives -1 and elementAt throws ArrayIndexOutOfBoundsException, so callers
        // must check containsItem first.
        return getItem(getItemIndex(itemName));
    }

    /**
     * Returns the name of the schemaItem
     * 
     * @param item
     * 
     * @return the name of the schemaItem
     */
    protected String getItemName(SchemaItem item) {
        return item.getName();
    }

    /**
     * Returns the name of the schemaItem at position index
     * 
     * @param index
     *                the index
     * 
     * @return the name of the schema item at position index
     */
    protected String getItemName(int index) {
        return getItem(index).getName();
    }

    /**
     * sets the item with the given name as "selected".
     * 
     * @param itemname
     *                name of the schemaItem to set
     */
    protected void selectItem(String itemname) {
        setSelectedItem(itemname, true);
    }

    /**
     * sets the item at position index as "selected".
     * 
     * @param index
     *                position of the schemaItem to set
     */
    protected void selectItem(int index) {
        setSelectedItem(index, true);
    }

    /**
     * sets the item with the given name as "deselected".
     * 
     * @param itemname
     *                name of the schemaItem to set
     */
    protected void deselectItem(String itemname) {
        setSelectedItem(itemname, false);
    }

    /**
     * sets the item at position index as "deselected".
     * 
     * @param index
     *                position of the schemaItem to set
     */
    protected void deselectItem(int index) {
        setSelectedItem(index, false);
    }

    /**
     * sets the selected status of the given item
     * 
     * @param itemName
     *                the schemaItem name
     * @param selected
     *                status of the given item
     */
    protected void setSelectedItem(String itemName, boolean selected) {
        // Same precondition as getItem(String): an unknown name throws.
        setSelectedItem(getItemIndex(itemName), selected);
    }

    /**
     * sets the selected status of the given item
     * 
     * @param index
     *                the schemaItem index
     * @param selected
     *                status of the given item
     */
    protected void setSelectedItem(int index, boolean selected) {
        setSelectedItem(selected, index);
    }

    /**
     * sets the selected status of the given item
     * 
     * @param selected
     *                status of the given item
     * @param index
     *                the schemaItem index
     */
    protected void setSelectedItem(boolean selected, int index) {
        if (selected) {
            // Stores the shared constants rather than new Boolean objects.
            _listOfSelectStatus.setElementAt(_isSelected, index);
        } else {
            _listOfSelectStatus.setElementAt(_isNotSelected, index);
        }
    }

    /**
     * sets the selected status of the given item
     * 
     * @param status
     *                status of the given item
     * @param index
     *                the schemaItem index
     */
    protected void setSelectedItem(Boolean status, int index) {
        // Stored as given; a null status makes isItemSelected throw NullPointerException when it
        // unboxes.
        _listOfSelectStatus.setElementAt(status, index);
    }

    /**
     * renames the given item
     * 
     * @param itemName
     *                the new name
     * @param index
     *                the item index
     */
    protected void setItemName(String itemName, int index) {
        getItem(index).setName(itemName);
    }

    /**
     * Removes the specified SchemaItem from the SchemaManager.
     * 
     * @param itemName
     *                the name of the item to remove
     * 
     * @return the removed item
     */
    protected SchemaItem removeItem(String itemName) {
        return removeItem(getItem(itemName));
    }

    /**
     * Removes the specified SchemaItem from the SchemaManager.
     * 
     * @param item
     *                 the item that will be removed from the schemaManager
     * 
     * @return the removed item
     */
    protected SchemaItem removeItem(SchemaItem item) {
        // The item must be present: index -1 makes removeElementAt throw before either vector
        // changes.
        int index = getItemIndex(item);

        // remove the item
        _listOfSchemaItems.removeElementAt(index);
        _listOfSelectStatus.removeElementAt(index);

        return item;
    }

    /**
     * Returns whether or not, the schema item with this index is selected.
     * 
     * @param index
     * 
     * @return true, when the item with index is currently selected
     */
    public boolean isItemSelected(int index) {
        return getItemSelected(index);
    }

    /**
     * Returns whether or not, this schema item is selected.
     * 
     * @param item
     *                is the item that has to be checked
     * 
     * @return true, when the item is currently selected
     */
    public boolean isItemSelected(SchemaItem item) {
        return isItemSelected(getItemIndex(item));
    }

    /**
     * gets the selected status of the schema item at position index
     * 
     * @param index
     *                the item index
     * 
     * @return the selected status of the schema item at position index
     */
    protected Boolean getItemSelected(int index) {
        return (Boolean) _listOfSelectStatus.elementAt(index);
    }

    /**
     * gets the number of items that the schema manager contains
     * 
     * @return the number of items that the schema manager contains
     */
    protected int getItemCount() {
        int itemCount = 0;

        // Returns 0 before init rather than throwing.
        if (_listOfSchemaItems != null) {
            itemCount = _listOfSchemaItems.size();
        }

        return itemCount;
    }

    /**
     * gets the number of selected items
     * 
     * @return the number of selected items
     */
    protected int getSelectedItemCount() {
        int itemCount = 0;
        // Unlike getItemCount, this reads the status vector directly, so it throws
        // NullPointerException before init.
        int size = _listOfSelectStatus.size();

        for (int index = 0; index < size; index++) {
            if (isItemSelected(index)) {
                itemCount += 1;
            }
        }

        return itemCount;
    }

    /**
     * checks if the given SchemaItem is included in the SchemaManager
     * 
     * @param item
     * 
     * @return true when the schema manager contains an item with the same name
     */
    protected boolean containsItem(SchemaItem item) {
        // Compares by name, ignoring case, so a distinct item with an equal name counts as
        // contained.
        return containsItem(item.getName());
    }

    /**
     * checks if the given item with name is included in the SchemaManager
     * 
     * @param itemName
     * 
     * @return true when the schema manager contains the given SchemaItem
     */
    protected boolean containsItem(String itemName) {
        return getItemIndex(itemName) != -1;
    }

    /**
     * gets all the selected SchemaItems of this schema manager
     * 
     * @return a vector of selected items
     */
    protected Vector getSelectedItems() {
        int itemCount = getItemCount();

        // Returns a new vector in list order on each call; its elements are the stored items
        // themselves.
        Vector items = new Vector(itemCount);

        for (int i = 0; i < itemCount; i++) {
            if (isItemSelected(i)) {
                items.addElement(getItem(i));
            }
        }

        return items;
    }

    /**
     * gets the logger
     * 
     * @return the logger
     */
    public Log getLogger() {
        return _logger;
    }

    /**
     * sets the logger
     * 
     * @param logger
     *                the logger to set
     */
    public void setLogger(Log logger) {
        _logger = logger;
    }
}
