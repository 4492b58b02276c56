// Stand-in for Adobe AIR's runtime API (only AIR has it): an ActionScript value.
package com.adobe.fre;

public class FREObject
{
	private final Object _value;

	private FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public String getAsString() throws FREWrongThreadException
	{
		// A value of another type throws ClassCastException here, where AIR throws
		// FRETypeMismatchException.
		return (String) _value;
	}

	public boolean getAsBool() throws FREWrongThreadException
	{
		return (Boolean) _value;
	}

	public int getAsInt() throws FREWrongThreadException
	{
		return (Integer) _value;
	}

	@Override
	public String toString()
	{
		return String.valueOf( _value );
	}
}
