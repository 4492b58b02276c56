// Stand-in for Adobe AIR's runtime API (only AIR has it): the runtime loads an extension through it.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
