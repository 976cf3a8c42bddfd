/*
 * Serializable data holder for one warning record: an item id and name, a warning name, and two
 * string/number pairs for the total and change sets, each read and written through plain getters
 * and setters with no checks or derived values.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;

public class WarningInfDto implements Serializable
{
	/**
	 * A fixed version id keeps serialized instances loadable after compatible field changes;
	 * changing it rejects earlier serialized data.
	 */
	private static final long serialVersionUID = 1L;

	private String itemName;

	private String totalSet;

	/**
	 * Defaults to 0 when never set; nothing ties it to totalSet, so callers must update both
	 * together.
	 */
	private int totalSetNum;

	private String changeSet;

	/**
	 * Like totalSetNum, it is kept apart from changeSet and defaults to 0.
	 */
	private int changeSetNum;

	private String warningName;

	private String itemId;

	public String getItemName()
	{
	    return itemName;
	}

	
	public void setItemName(String itemName)
	{
	    this.itemName = itemName;
	}

	
	public String getTotalSet()
	{
	    return totalSet;
	}

	
	public void setTotalSet(String totalSet)
	{
	    this.totalSet = totalSet;
	}

	
	public int getTotalSetNum()
	{
	    return totalSetNum;
	}

	
	public void setTotalSetNum(int totalSetNum)
	{
	    this.totalSetNum = totalSetNum;
	}

	
	public String getChangeSet()
	{
	    return changeSet;
	}

	
	public void setChangeSet(String changeSet)
	{
	    this.changeSet = changeSet;
	}

	public int getChangeSetNum()
	{
	    return changeSetNum;
	}

	
	public void setChangeSetNum(int changeSetNum)
	{
	    this.changeSetNum = changeSetNum;
	}

	
	public String getWarningName()
	{
	    return warningName;
	}

	
	public void setWarningName(String warningName)
	{
	    this.warningName = warningName;
	}


	
	public String getItemId()
	{
	    return itemId;
	}


	
	public void setItemId(String itemId)
	{
	    this.itemId = itemId;
	}
	
	
}
