/*
 * Lists the supported language standards, each tied to its language family, so callers can split
 * versions into Vhdl and Verilog.
 */
package com.evrolia.hdt.shared.resource;

public enum HdlVersion {
	VHDL_1993(Language.Vhdl), VHDL_2002(Language.Vhdl), VHDL_2008(Language.Vhdl), VERILOG_2001(Language.Verilog), SYSTEMVERILOG_2005(Language.Verilog);

	private final Language language;

	HdlVersion(Language language) {
		this.language = language;
	}

	public Language getLanguage() {
		return language;
	}

}
