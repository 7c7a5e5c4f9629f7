package com.evrovan.map.loc;

/**
 * Coordinate systems an SGLocation can be converted to: WGS84 is the raw position, GCJ02 the
 * offset system used by maps in China, SG that position projected to spherical Mercator metres.
 */
public enum CoordType {
	WGS84, GCJ02, SG
}
