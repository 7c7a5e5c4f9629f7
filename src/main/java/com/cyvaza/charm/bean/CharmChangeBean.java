package com.cyvaza.charm.bean;

import java.io.Serializable;

/**
 * 魅力变动实体类
 */
public class CharmChangeBean implements Serializable {


}
