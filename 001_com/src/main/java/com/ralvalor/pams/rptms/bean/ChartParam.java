/*
 * Mutable holder for chart settings: an integer width and height, plus a map value and a set of
 * paint values kept as strings. Each getter and setter stores or returns its field unchanged.
 */
package com.ralvalor.pams.rptms.bean;

public class ChartParam {
	/**
	 * Primitive ints, so width and height read as 0 until set. Nothing here rejects zero or
	 * negative sizes.
	 */
	private int width;
	private int height;
	/**
	 * Stored as given; no code in this class reads or interprets it.
	 */
	private String map;
	/**
	 * Paint values are neither parsed nor checked in this class. Any string, null included, is
	 * accepted, and whatever reads them settles their format.
	 */
	private String backgroundPaint;
	private String barSeriesPaint;
	/**
	 * pie
	 */
	private String pieLabelLinkPaint;
	private String pieLabelPaint;
	private String pieLabelBackgroundPaint;
	private String legendItemPaint;
	private String legendBackgroundPaint;
	private String plotBackgroundPaint;
	private String axisLinePaint;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public String getBackgroundPaint() {
		return backgroundPaint;
	}

	public void setBackgroundPaint(String backgroundPaint) {
		this.backgroundPaint = backgroundPaint;
	}

	public String getBarSeriesPaint() {
		return barSeriesPaint;
	}

	public void setBarSeriesPaint(String barSeriesPaint) {
		this.barSeriesPaint = barSeriesPaint;
	}

	public String getPieLabelLinkPaint() {
		return pieLabelLinkPaint;
	}

	public void setPieLabelLinkPaint(String pieLabelLinkPaint) {
		this.pieLabelLinkPaint = pieLabelLinkPaint;
	}

	public String getPieLabelPaint() {
		return pieLabelPaint;
	}

	public void setPieLabelPaint(String pieLabelPaint) {
		this.pieLabelPaint = pieLabelPaint;
	}

	public String getPieLabelBackgroundPaint() {
		return pieLabelBackgroundPaint;
	}

	public void setPieLabelBackgroundPaint(String pieLabelBackgroundPaint) {
		this.pieLabelBackgroundPaint = pieLabelBackgroundPaint;
	}

	public String getLegendItemPaint() {
		return legendItemPaint;
	}

	public void setLegendItemPaint(String legendItemPaint) {
		this.legendItemPaint = legendItemPaint;
	}

	public String getLegendBackgroundPaint() {
		return legendBackgroundPaint;
	}

	public void setLegendBackgroundPaint(String legendBackgroundPaint) {
		this.legendBackgroundPaint = legendBackgroundPaint;
	}

	public String getPlotBackgroundPaint() {
		return plotBackgroundPaint;
	}

	public void setPlotBackgroundPaint(String plotBackgroundPaint) {
		this.plotBackgroundPaint = plotBackgroundPaint;
	}

	public String getAxisLinePaint() {
		return axisLinePaint;
	}

	public void setAxisLinePaint(String axisLinePaint) {
		this.axisLinePaint = axisLinePaint;
	}

}
