/*
 * Maps WBEM error names to 32-bit status codes as Java int constants; being compile-time constants
 * with distinct values, all 128 can serve as case labels in one switch or be compared with ==.
 * Apart from wbemNoErr, every value has its top bit set, which Java stores as a negative int, so
 * 0x80041001 reads as -2147217407. To compare against a code held as an unsigned long, mask the
 * int with 0xFFFFFFFFL first.
 */
package com.torledor.client.services.wbem;

public class WbemErrorEnum {
  /**
   * Zero is the only non-negative value in the class, so testing code < 0 separates every listed
   * error from this one.
   */
  public static final int wbemNoErr                                   = 0;
  /**
   * The run of failure codes starts here at low half 0x1001 and climbs by one per line; these hex
   * literals exceed Integer.MAX_VALUE yet remain legal int literals because they fit in 32 bits.
   */
  public static final int wbemErrFailed                               = 0x80041001;
  public static final int wbemErrNotFound                             = 0x80041002;
  public static final int wbemErrAccessDenied                         = 0x80041003;
  public static final int wbemErrProviderFailure                      = 0x80041004;
  public static final int wbemErrTypeMismatch                         = 0x80041005;
  public static final int wbemErrOutOfMemory                          = 0x80041006;
  public static final int wbemErrInvalidContext                       = 0x80041007;
  public static final int wbemErrInvalidParameter                     = 0x80041008;
  public static final int wbemErrNotAvailable                         = 0x80041009;
  /**
   * Hex digits A to F continue the same run without a break, so 0x8004100A follows 0x80041009
   * directly and equals -2147217398 as an int.
   */
  public static final int wbemErrCriticalError                        = 0x8004100A;
  public static final int wbemErrInvalidStream                        = 0x8004100B;
  public static final int wbemErrNotSupported                         = 0x8004100C;
  public static final int wbemErrInvalidSuperclass                    = 0x8004100D;
  public static final int wbemErrInvalidNamespace                     = 0x8004100E;
  public static final int wbemErrInvalidObject                        = 0x8004100F;
  /**
   * 0x80041010 is fifteen past wbemErrFailed, so the int value is -2147217392; the sequence simply
   * rolls over into the next hex digit.
   */
  public static final int wbemErrInvalidClass                         = 0x80041010;
  public static final int wbemErrProviderNotFound                     = 0x80041011;
  public static final int wbemErrInvalidProviderRegistration          = 0x80041012;
  public static final int wbemErrProviderLoadFailure                  = 0x80041013;
  public static final int wbemErrInitializationFailure                = 0x80041014;
  public static final int wbemErrTransportFailure                     = 0x80041015;
  public static final int wbemErrInvalidOperation                     = 0x80041016;
  public static final int wbemErrInvalidQuery                         = 0x80041017;
  public static final int wbemErrInvalidQueryType                     = 0x80041018;
  public static final int wbemErrAlreadyExists                        = 0x80041019;
  public static final int wbemErrOverrideNotAllowed                   = 0x8004101A;
  public static final int wbemErrPropagatedQualifier                  = 0x8004101B;
  public static final int wbemErrPropagatedProperty                   = 0x8004101C;
  public static final int wbemErrUnexpected                           = 0x8004101D;
  public static final int wbemErrIllegalOperation                     = 0x8004101E;
  public static final int wbemErrCannotBeKey                          = 0x8004101F;
  public static final int wbemErrIncompleteClass                      = 0x80041020;
  public static final int wbemErrInvalidSyntax                        = 0x80041021;
  public static final int wbemErrNondecoratedObject                   = 0x80041022;
  public static final int wbemErrReadOnly                             = 0x80041023;
  public static final int wbemErrProviderNotCapable                   = 0x80041024;
  public static final int wbemErrClassHasChildren                     = 0x80041025;
  public static final int wbemErrClassHasInstances                    = 0x80041026;
  public static final int wbemErrQueryNotImplemented                  = 0x80041027;
  public static final int wbemErrIllegalNull                          = 0x80041028;
  public static final int wbemErrInvalidQualifierType                 = 0x80041029;
  public static final int wbemErrInvalidPropertyType                  = 0x8004102A;
  public static final int wbemErrValueOutOfRange                      = 0x8004102B;
  public static final int wbemErrCannotBeSingleton                    = 0x8004102C;
  public static final int wbemErrInvalidCimType                       = 0x8004102D;
  public static final int wbemErrInvalidMethod                        = 0x8004102E;
  public static final int wbemErrInvalidMethodParameters              = 0x8004102F;
  public static final int wbemErrSystemProperty                       = 0x80041030;
  public static final int wbemErrInvalidProperty                      = 0x80041031;
  public static final int wbemErrCallCancelled                        = 0x80041032;
  public static final int wbemErrShuttingDown                         = 0x80041033;
  public static final int wbemErrPropagatedMethod                     = 0x80041034;
  public static final int wbemErrUnsupportedParameter                 = 0x80041035;
  public static final int wbemErrMissingParameter                     = 0x80041036;
  public static final int wbemErrInvalidParameterId                   = 0x80041037;
  public static final int wbemErrNonConsecutiveParameterIds           = 0x80041038;
  public static final int wbemErrParameterIdOnRetval                  = 0x80041039;
  public static final int wbemErrInvalidObjectPath                    = 0x8004103A;
  public static final int wbemErrOutOfDiskSpace                       = 0x8004103B;
  public static final int wbemErrBufferTooSmall                       = 0x8004103C;
  public static final int wbemErrUnsupportedPutExtension              = 0x8004103D;
  public static final int wbemErrUnknownObjectType                    = 0x8004103E;
  public static final int wbemErrUnknownPacketType                    = 0x8004103F;
  public static final int wbemErrMarshalVersionMismatch               = 0x80041040;
  public static final int wbemErrMarshalInvalidSignature              = 0x80041041;
  public static final int wbemErrInvalidQualifier                     = 0x80041042;
  public static final int wbemErrInvalidDuplicateParameter            = 0x80041043;
  public static final int wbemErrTooMuchData                          = 0x80041044;
  public static final int wbemErrServerTooBusy                        = 0x80041045;
  public static final int wbemErrInvalidFlavor                        = 0x80041046;
  public static final int wbemErrCircularReference                    = 0x80041047;
  public static final int wbemErrUnsupportedClassUpdate               = 0x80041048;
  /**
   * Closes the first unbroken run: 73 consecutive codes from 0x80041001 through 0x80041049.
   */
  public static final int wbemErrCannotChangeKeyInheritance           = 0x80041049;
  /**
   * The value jumps from 0x80041049 to 0x80041050, so no name here covers 0x8004104A to
   * 0x8004104F; deriving a constant by adding an offset to wbemErrFailed stops working past this
   * point.
   */
  public static final int wbemErrCannotChangeIndexInheritance         = 0x80041050;
  public static final int wbemErrTooManyProperties                    = 0x80041051;
  public static final int wbemErrUpdateTypeMismatch                   = 0x80041052;
  public static final int wbemErrUpdateOverrideNotAllowed             = 0x80041053;
  public static final int wbemErrUpdatePropagatedMethod               = 0x80041054;
  public static final int wbemErrMethodNotImplemented                 = 0x80041055;
  public static final int wbemErrMethodDisabled                       = 0x80041056;
  public static final int wbemErrRefresherBusy                        = 0x80041057;
  public static final int wbemErrUnparsableQuery                      = 0x80041058;
  public static final int wbemErrNotEventClass                        = 0x80041059;
  public static final int wbemErrMissingGroupWithin                   = 0x8004105A;
  public static final int wbemErrMissingAggregationList               = 0x8004105B;
  public static final int wbemErrPropertyNotAnObject                  = 0x8004105C;
  /**
   * Ends the second run, fourteen codes from 0x80041050 through 0x8004105D.
   */
  public static final int wbemErrAggregatingByObject                  = 0x8004105D;
  /**
   * Skips 0x8004105E, which matches no constant here, so a reverse lookup from value to name must
   * handle codes that have no entry.
   */
  public static final int wbemErrUninterpretableProviderQuery         = 0x8004105F;
  public static final int wbemErrBackupRestoreWinmgmtRunning          = 0x80041060;
  public static final int wbemErrQueueOverflow                        = 0x80041061;
  public static final int wbemErrPrivilegeNotHeld                     = 0x80041062;
  public static final int wbemErrInvalidOperator                      = 0x80041063;
  public static final int wbemErrLocalCredentials                     = 0x80041064;
  public static final int wbemErrCannotBeAbstract                     = 0x80041065;
  public static final int wbemErrAmendedObject                        = 0x80041066;
  public static final int wbemErrClientTooSlow                        = 0x80041067;
  public static final int wbemErrNullSecurityDescriptor               = 0x80041068;
  /**
   * Not the same as wbemErrTimedout below: this one is 0x80041069, that one 0x80043001, so match
   * the exact value a call returns.
   */
  public static final int wbemErrTimeout                              = 0x80041069;
  public static final int wbemErrInvalidAssociation                   = 0x8004106A;
  public static final int wbemErrAmbiguousOperation                   = 0x8004106B;
  public static final int wbemErrQuotaViolation                       = 0x8004106C;
  public static final int wbemErrTransactionConflict                  = 0x8004106D;
  public static final int wbemErrForcedRollback                       = 0x8004106E;
  public static final int wbemErrUnsupportedLocale                    = 0x8004106F;
  public static final int wbemErrHandleOutOfDate                      = 0x80041070;
  public static final int wbemErrConnectionFailed                     = 0x80041071;
  public static final int wbemErrInvalidHandleRequest                 = 0x80041072;
  public static final int wbemErrPropertyNameTooWide                  = 0x80041073;
  public static final int wbemErrClassNameTooWide                     = 0x80041074;
  public static final int wbemErrMethodNameTooWide                    = 0x80041075;
  public static final int wbemErrQualifierNameTooWide                 = 0x80041076;
  public static final int wbemErrRerunCommand                         = 0x80041077;
  public static final int wbemErrDatabaseVerMismatch                  = 0x80041078;
  public static final int wbemErrVetoPut                              = 0x80041079;
  /**
   * Ends the third run, 28 codes from 0x8004105F through 0x8004107A.
   */
  public static final int wbemErrVetoDelete                           = 0x8004107A;
  /**
   * Resumes at 0x80041080 after 0x8004107A, leaving 0x8004107B to 0x8004107F unnamed.
   */
  public static final int wbemErrInvalidLocale                        = 0x80041080;
  public static final int wbemErrProviderSuspended                    = 0x80041081;
  public static final int wbemErrSynchronizationRequired              = 0x80041082;
  public static final int wbemErrNoSchema                             = 0x80041083;
  public static final int wbemErrProviderAlreadyRegistered            = 0x80041084;
  public static final int wbemErrProviderNotRegistered                = 0x80041085;
  public static final int wbemErrFatalTransportError                  = 0x80041086;
  /**
   * Last of the 0x80041xxx codes, closing an eight-value run from 0x80041080.
   */
  public static final int wbemErrEncryptedConnectionRequired          = 0x80041087;
  /**
   * The low half moves to 0x2001, starting a separate two-code group that sits numerically far
   * above every 0x80041xxx value.
   */
  public static final int wbemErrRegistrationTooBroad                 = 0x80042001;
  public static final int wbemErrRegistrationTooPrecise               = 0x80042002;
  /**
   * A third group begins at low half 0x3001; despite the similar name it is unrelated in value to
   * wbemErrTimeout.
   */
  public static final int wbemErrTimedout                             = 0x80043001;
  public static final int wbemErrResetToDefault                       = 0x80043002;
}
