/*
 * Wraps a payload of any type as one row of a selectable list, carrying its row kind, check state
 * and expanded and visible flags. Equality and ordering depend on the payload being a NamedItem
 * and use its key.
 */
package com.solrino.contact.bean;

import app.storage.model.NamedItem;
import app.widget.recycler.binding.ItemTypeProvider;

import java.util.Objects;

public class SelectItem<T> implements ItemTypeProvider, Comparable< SelectItem>
{
    public static final int Type_Org =1;
    public static final int Type_Contact =2;
    
    public T t;
    
    /**
     * Raw kind as passed in; getItemType collapses it to Type_Org for 0 and Type_Contact for
     * anything else, so storing 1, the value of Type_Org, still reports Type_Contact.
     */
    public int itemType;
    /**
     * <pre>
     * check状态
     * </pre>
     */
    public int checkState = -1;
    /**
     * 是否展开
     */
    public boolean isExpanded;
    
    /**
     * <pre>
     * 是否可见
     * </pre>
     */
    public boolean visiable = false;
    public SelectItem(int itemType, T t)
    {
        this.itemType = itemType;
        this.t = t;
    }

    public T getT()
    {
        return t;
    }
    
    @Override
    public int getItemType()
    {   if(itemType==0){
            return  Type_Org;
        }else{
            return  Type_Contact;
        }
        
    }

    public int getCheckState()
    {
        return checkState;
    }
    
    public boolean isExpanded()
    {
        return isExpanded;
    }
    
    public boolean isVisiable()
    {
        return visiable;
    }
    
    public void setCheckState(int checkState)
    {
        this.checkState = checkState;
    }
    
    public void setExpanded(boolean isExpanded)
    {
        this.isExpanded = isExpanded;
    }
    
    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }
    
    public void setT(T t)
    {
        this.t = t;
    }
    
    public void setVisiable(boolean visiable)
    {
        this.visiable = visiable;
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hash(t);
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null
                || SelectItem.class != obj.getClass())
        {
            return false;
        }
        SelectItem u = (SelectItem)obj;
        // Two distinct items are equal only when both payloads are NamedItem with equal keys; any
        // other payload pair compares unequal, even when the payloads themselves are equal.
        if(getT() instanceof NamedItem &&u.getT() instanceof NamedItem)
            return ((NamedItem)getT()).getKey().equals(((NamedItem)u.getT()).getKey());
        else
            return false;
    }

    @Override
    public int compareTo(SelectItem t2)
    {
        // When this payload is a NamedItem, the other item's payload is cast as well, so it must
        // also be a NamedItem; otherwise the two items tie at 0.
        if(getT() instanceof NamedItem)
        {
                return ((NamedItem)getT()).getKey().compareTo(
                        ((NamedItem) t2.getT()).getKey());
            
        }
        return 0;
    }
    
}
