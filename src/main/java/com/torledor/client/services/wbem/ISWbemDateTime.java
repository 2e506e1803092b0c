package com.torledor.client.services.wbem;

/**
 * Typed late-bound wrapper for a date-time dispatch object. Each accessor reads or writes a
 * property by its name string. A misspelled name still compiles and fails only at run time with a
 * COMException.
 */
public class ISWbemDateTime
    extends org.jawin.DispatchPtr
{
    /**
     * Dispatch interface ID. The progid and clsid constructors request the object through it, and
     * it is registered below. Changing it affects both creation and proxy lookup.
     */
    public static final org.jawin.GUID DIID = new org.jawin.GUID("{5e97458a-cf77-11d3-B38F-00105A1F473A}");
    /**
     * Runs once at class load and maps DIID to this class in the IdentityManager. The token
     * returned here is what getIIDToken reports.
     */
    public static final int IID_TOKEN = org.jawin.IdentityManager.registerProxy(DIID, ISWbemDateTime.class);

    /**
     * Holds no COM object yet. Such an instance can be filled later through stealUnknown.
     */
    public ISWbemDateTime()
    {
    }

    /**
     * To create a smartPtr using a query interface (disp)
     */
    public ISWbemDateTime(org.jawin.COMPtr comObject)
        throws org.jawin.COMException
    {
        super(comObject);
    }

    /**
     * For creating an instance of the COM object defined by the given progid.
     */
    public ISWbemDateTime(String progid)
        throws org.jawin.COMException
    {
        // DIID is passed so the new object is requested through this dispatch interface.
        super(progid, DIID);
    }

    /**
     * For creating an instance of the COM object defined by the given clsid
     */
    public ISWbemDateTime(org.jawin.GUID clsid)
        throws org.jawin.COMException
    {
        super(clsid, DIID);
    }

    /**
     * Every instance reports the same token, taken from the static registration.
     */
    public int getIIDToken()
    {
        return IID_TOKEN;
    }

    /**
     * public get_Value
     * C++ sig: HRESULT get_Value([out,retval] BSTR* value);
     */
    public String getValue()
        throws org.jawin.COMException
    {
        // The result is cast to String, so any other runtime type throws ClassCastException.
        return (String)get("Value");
    }

    /**
     * public set_Value
     * C++ sig: HRESULT put_Value([in] BSTR value);
     */
    public void setValue(String Value)
        throws org.jawin.COMException
    {
        put("Value", Value);
    }

    /**
     * public get_Year
     * C++ sig: HRESULT get_Year([out,retval] long* value);
     */
    public int getYear()
        throws org.jawin.COMException
    {
        // The cast and unboxing assume an Integer comes back. Another type throws
        // ClassCastException, and a null result throws NullPointerException.
        return ((Integer)get("Year")).intValue();
    }

    /**
     * public set_Year
     * C++ sig: HRESULT put_Year([in] long value);
     */
    public void setYear(int Year)
        throws org.jawin.COMException
    {
        // Each field setter writes only its own property. The matching Specified flag is a
        // separate property, and this method leaves it as it is.
        put("Year", new Integer(Year));
    }

    /**
     * public get_YearSpecified
     * C++ sig: HRESULT get_YearSpecified([out,retval] boolean* value);
     */
    public boolean getYearSpecified()
        throws org.jawin.COMException
    {
        // This assumes a Boolean comes back. A null or non-Boolean result throws at run time
        // instead of reading as false.
        return ((Boolean)get("YearSpecified")).booleanValue();
    }

    /**
     * public set_YearSpecified
     * C++ sig: HRESULT put_YearSpecified([in] boolean value);
     */
    public void setYearSpecified(boolean YearSpecified)
        throws org.jawin.COMException
    {
        // The flag is written on its own, and the Year property is not touched here.
        put("YearSpecified", new Boolean(YearSpecified));
    }

    /**
     * public get_Month
     * C++ sig: HRESULT get_Month([out,retval] long* value);
     */
    public int getMonth()
        throws org.jawin.COMException
    {
        return ((Integer)get("Month")).intValue();
    }

    /**
     * public set_Month
     * C++ sig: HRESULT put_Month([in] long value);
     */
    public void setMonth(int Month)
        throws org.jawin.COMException
    {
        put("Month", new Integer(Month));
    }

    /**
     * public get_MonthSpecified
     * C++ sig: HRESULT get_MonthSpecified([out,retval] boolean* value);
     */
    public boolean getMonthSpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("MonthSpecified")).booleanValue();
    }

    /**
     * public set_MonthSpecified
     * C++ sig: HRESULT put_MonthSpecified([in] boolean value);
     */
    public void setMonthSpecified(boolean MonthSpecified)
        throws org.jawin.COMException
    {
        put("MonthSpecified", new Boolean(MonthSpecified));
    }

    /**
     * public get_Day
     * C++ sig: HRESULT get_Day([out,retval] long* value);
     */
    public int getDay()
        throws org.jawin.COMException
    {
        return ((Integer)get("Day")).intValue();
    }

    /**
     * public set_Day
     * C++ sig: HRESULT put_Day([in] long value);
     */
    public void setDay(int Day)
        throws org.jawin.COMException
    {
        put("Day", new Integer(Day));
    }

    /**
     * public get_DaySpecified
     * C++ sig: HRESULT get_DaySpecified([out,retval] boolean* value);
     */
    public boolean getDaySpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("DaySpecified")).booleanValue();
    }

    /**
     * public set_DaySpecified
     * C++ sig: HRESULT put_DaySpecified([in] boolean value);
     */
    public void setDaySpecified(boolean DaySpecified)
        throws org.jawin.COMException
    {
        put("DaySpecified", new Boolean(DaySpecified));
    }

    /**
     * public get_Hours
     * C++ sig: HRESULT get_Hours([out,retval] long* value);
     */
    public int getHours()
        throws org.jawin.COMException
    {
        return ((Integer)get("Hours")).intValue();
    }

    /**
     * public set_Hours
     * C++ sig: HRESULT put_Hours([in] long value);
     */
    public void setHours(int Hours)
        throws org.jawin.COMException
    {
        put("Hours", new Integer(Hours));
    }

    /**
     * public get_HoursSpecified
     * C++ sig: HRESULT get_HoursSpecified([out,retval] boolean* value);
     */
    public boolean getHoursSpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("HoursSpecified")).booleanValue();
    }

    /**
     * public set_HoursSpecified
     * C++ sig: HRESULT put_HoursSpecified([in] boolean value);
     */
    public void setHoursSpecified(boolean HoursSpecified)
        throws org.jawin.COMException
    {
        put("HoursSpecified", new Boolean(HoursSpecified));
    }

    /**
     * public get_Minutes
     * C++ sig: HRESULT get_Minutes([out,retval] long* value);
     */
    public int getMinutes()
        throws org.jawin.COMException
    {
        return ((Integer)get("Minutes")).intValue();
    }

    /**
     * public set_Minutes
     * C++ sig: HRESULT put_Minutes([in] long value);
     */
    public void setMinutes(int Minutes)
        throws org.jawin.COMException
    {
        put("Minutes", new Integer(Minutes));
    }

    /**
     * public get_MinutesSpecified
     * C++ sig: HRESULT get_MinutesSpecified([out,retval] boolean* value);
     */
    public boolean getMinutesSpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("MinutesSpecified")).booleanValue();
    }

    /**
     * public set_MinutesSpecified
     * C++ sig: HRESULT put_MinutesSpecified([in] boolean value);
     */
    public void setMinutesSpecified(boolean MinutesSpecified)
        throws org.jawin.COMException
    {
        put("MinutesSpecified", new Boolean(MinutesSpecified));
    }

    /**
     * public get_Seconds
     * C++ sig: HRESULT get_Seconds([out,retval] long* value);
     */
    public int getSeconds()
        throws org.jawin.COMException
    {
        return ((Integer)get("Seconds")).intValue();
    }

    /**
     * public set_Seconds
     * C++ sig: HRESULT put_Seconds([in] long value);
     */
    public void setSeconds(int Seconds)
        throws org.jawin.COMException
    {
        put("Seconds", new Integer(Seconds));
    }

    /**
     * public get_SecondsSpecified
     * C++ sig: HRESULT get_SecondsSpecified([out,retval] boolean* value);
     */
    public boolean getSecondsSpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("SecondsSpecified")).booleanValue();
    }

    /**
     * public set_SecondsSpecified
     * C++ sig: HRESULT put_SecondsSpecified([in] boolean value);
     */
    public void setSecondsSpecified(boolean SecondsSpecified)
        throws org.jawin.COMException
    {
        put("SecondsSpecified", new Boolean(SecondsSpecified));
    }

    /**
     * public get_Microseconds
     * C++ sig: HRESULT get_Microseconds([out,retval] long* value);
     */
    public int getMicroseconds()
        throws org.jawin.COMException
    {
        return ((Integer)get("Microseconds")).intValue();
    }

    /**
     * public set_Microseconds
     * C++ sig: HRESULT put_Microseconds([in] long value);
     */
    public void setMicroseconds(int Microseconds)
        throws org.jawin.COMException
    {
        put("Microseconds", new Integer(Microseconds));
    }

    /**
     * public get_MicrosecondsSpecified
     * C++ sig: HRESULT get_MicrosecondsSpecified([out,retval] boolean* value);
     */
    public boolean getMicrosecondsSpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("MicrosecondsSpecified")).booleanValue();
    }

    /**
     * public set_MicrosecondsSpecified
     * C++ sig: HRESULT put_MicrosecondsSpecified([in] boolean value);
     */
    public void setMicrosecondsSpecified(boolean MicrosecondsSpecified)
        throws org.jawin.COMException
    {
        put("MicrosecondsSpecified", new Boolean(MicrosecondsSpecified));
    }

    /**
     * public get_UTC
     * C++ sig: HRESULT get_UTC([out,retval] long* value);
     */
    public int getUTC()
        throws org.jawin.COMException
    {
        // A COM long is 32 bits, so a Java int holds its full range.
        return ((Integer)get("UTC")).intValue();
    }

    /**
     * public set_UTC
     * C++ sig: HRESULT put_UTC([in] long value);
     */
    public void setUTC(int UTC)
        throws org.jawin.COMException
    {
        // Like the other fields, this value is not limited by any check here. Whatever int is
        // given is boxed and sent unchanged.
        put("UTC", new Integer(UTC));
    }

    /**
     * public get_UTCSpecified
     * C++ sig: HRESULT get_UTCSpecified([out,retval] boolean* value);
     */
    public boolean getUTCSpecified()
        throws org.jawin.COMException
    {
        return ((Boolean)get("UTCSpecified")).booleanValue();
    }

    /**
     * public set_UTCSpecified
     * C++ sig: HRESULT put_UTCSpecified([in] boolean value);
     */
    public void setUTCSpecified(boolean UTCSpecified)
        throws org.jawin.COMException
    {
        put("UTCSpecified", new Boolean(UTCSpecified));
    }

    /**
     * public get_IsInterval
     * C++ sig: HRESULT get_IsInterval([out,retval] boolean* value);
     */
    public boolean getIsInterval()
        throws org.jawin.COMException
    {
        return ((Boolean)get("IsInterval")).booleanValue();
    }

    /**
     * public set_IsInterval
     * C++ sig: HRESULT put_IsInterval([in] boolean value);
     */
    public void setIsInterval(boolean IsInterval)
        throws org.jawin.COMException
    {
        put("IsInterval", new Boolean(IsInterval));
    }

    /**
     * public GetVarDate
     * C++ sig: HRESULT GetVarDate([in] boolean bIsLocal, [out] DATE* dVarDate);
     */
    public java.util.Date GetVarDate(boolean bIsLocal)
        throws org.jawin.COMException
    {
        // Not read from the COM object; always null.
        return null;
    }

    /**
     * public SetVarDate
     * C++ sig: HRESULT SetVarDate([in] DATE dVarDate, [in] boolean bIsLocal);
     */
    public void SetVarDate(java.util.Date dVarDate, boolean bIsLocal)
        throws org.jawin.COMException
    {
        // invokeN passes arguments by position, so they must follow the C++ signature order. The
        // Date is passed as given, including null.
        invokeN("SetVarDate", new Object[] {dVarDate, new Boolean(bIsLocal)});
    }

    /**
     * public GetFileTime
     * C++ sig: HRESULT GetFileTime([in] boolean bIsLocal, [out,retval] BSTR* strFileTime);
     */
    public String GetFileTime(boolean bIsLocal)
        throws org.jawin.COMException
    {
        // The [out,retval] BSTR becomes the invokeN result. A non-String result throws
        // ClassCastException.
        return (String)invokeN("GetFileTime", new Object[] {new Boolean(bIsLocal)});
    }

    /**
     * public SetFileTime
     * C++ sig: HRESULT SetFileTime([in] BSTR strFileTime, [in] boolean bIsLocal);
     */
    public void SetFileTime(String strFileTime, boolean bIsLocal)
        throws org.jawin.COMException
    {
        // The positional order is string first, then the boolean, as in the C++ signature.
        invokeN("SetFileTime", new Object[] {strFileTime, new Boolean(bIsLocal)});
    }
}
