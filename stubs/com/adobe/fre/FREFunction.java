// Stand-in for Adobe AIR's runtime API (only AIR has it): a function the runtime calls by name.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
