package com.cyvaza.re.data.beans;

/** One axis of the reliability chart (SpiderWebChart): its name and value (percent). */
public class ChartItem {

	private final String name;
	private final double value;

	public ChartItem(String name, double value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}
}
