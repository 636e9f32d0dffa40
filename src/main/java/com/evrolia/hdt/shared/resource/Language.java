/*
 * The two language families that sources and versions are grouped by.
 */
package com.evrolia.hdt.shared.resource;

public enum Language {
	Vhdl, Verilog
}
