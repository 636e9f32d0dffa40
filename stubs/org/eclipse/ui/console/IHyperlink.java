// Stand-in for an Eclipse console hyperlink.
package org.eclipse.ui.console;

/**
 * Unlike Eclipse's interface, declares no linkActivated.
 */
public interface IHyperlink {
}
