package com.norvedor.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video server that the user added: its address and whether it is a public (portal) server.
 */
@DatabaseTable(tableName = "serverselect")
public class POServerselect {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(columnName = "ip")
	private String ip;

	@DatabaseField
	private boolean selectpublic;

	public POServerselect() {
	}

	public POServerselect(String ip, boolean selectpublic) {
		this.ip = ip;
		this.selectpublic = selectpublic;
	}

	public String getIp() {
		return ip;
	}

	public boolean getSelectpublic() {
		return selectpublic;
	}
}
