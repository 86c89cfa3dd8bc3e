/*
 * ORMLite entity for one rating, filled through setters only; the database supplies each row's id.
 */
package com.norvedor.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's star rating of one test, stored and uploaded with where and when the test ran.
 */
@DatabaseTable(tableName = "pograde")
public class POGrade {

	/**
	 * ORMLite sets the id when the row is created; a new object holds 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private float grade;

	@DatabaseField
	private boolean uploaded;

	/**
	 * Kept as doubles here, while the test result stores its matching coordinates as text.
	 */
	@DatabaseField
	private double latBaidu;

	@DatabaseField
	private double lonBaidu;

	@DatabaseField
	private long startcreatetime_millions;

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public void setLatBaidu(double latBaidu) {
		this.latBaidu = latBaidu;
	}

	public void setLonBaidu(double lonBaidu) {
		this.lonBaidu = lonBaidu;
	}

	public void setStartcreatetime_millions(long startcreatetime_millions) {
		this.startcreatetime_millions = startcreatetime_millions;
	}
}
