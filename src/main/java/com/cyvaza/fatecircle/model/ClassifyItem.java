package com.cyvaza.fatecircle.model;

/** {@link com.cyvaza.fatecircle.bean.ClassifyItem}, a topic category, under the name the topic pages use. */
public class ClassifyItem extends com.cyvaza.fatecircle.bean.ClassifyItem {
}
