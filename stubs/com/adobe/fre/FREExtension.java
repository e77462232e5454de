// Stand-in for the AIR runtime's Java API, which can't be had here: the entry point that the
// runtime loads from an extension and asks for its contexts.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
