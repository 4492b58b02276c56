// Stand-in for Adobe AIR's runtime API (only AIR has it).
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
}
