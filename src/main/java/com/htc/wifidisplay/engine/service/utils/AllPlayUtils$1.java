/*
 * Builds twelve lookup tables, one per enum, each mapping a constant's ordinal to a fixed case
 * number counting up from 1, with 0 in any slot whose constant the table does not list. The tables
 * come in six pairs: each enum nested in AllPlayUtils (onboarding error codes, connection states,
 * errors, player states, shuffle modes and repeat modes) sits beside a table for the matching
 * AllPlay controller SDK enum. Constants with the same name get the same number in both tables of
 * a pair, so CONNECTED is 1 in either connection table. All tables are allocated and filled once,
 * in the static initializer, when the class is first initialized. After that nothing in this class
 * writes to them, and a number is read as table[constant.ordinal()].
 */
package com.htc.wifidisplay.engine.service.utils;

import com.qualcomm.qce.allplay.controllersdk.ConnectionState;
import com.qualcomm.qce.allplay.controllersdk.LoopMode;
import com.qualcomm.qce.allplay.controllersdk.OnboardingError;
import com.qualcomm.qce.allplay.controllersdk.PlayerState;
import com.qualcomm.qce.allplay.controllersdk.ShuffleMode;

/**
 * Holds only static state and has no methods. Every field is package-private, so any class in this
 * package can index a table with an ordinal to get that constant's case number.
 */
class AllPlayUtils$1 {
    /**
     * Allocated in its own declaration, so it already exists when the static block begins filling
     * it. The other eleven tables start as null and are each allocated inside the block just
     * before their entries are written, because writing into a null table would throw
     * NullPointerException.
     */
    static final /* synthetic */ int[] $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes = new int[AllPlayUtils.OnboardingErrorCodeModes.values().length];
    /**
     * Partner of the local onboarding table. It uses the same thirteen names with the same
     * thirteen numbers, so a number taken from one table names the same constant in the other.
     */
    static final /* synthetic */ int[] $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode;
    /**
     * Local connection-state table. Its seven names are numbered CONNECTED 1 through WIFI_OFF 7.
     */
    static final /* synthetic */ int[] $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes;
    static final /* synthetic */ int[] $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState;
    /**
     * Local error table, the largest pair at seventeen entries. It is numbered AUTHENTICATION 1
     * through VOLUME_DISABLED 17.
     */
    static final /* synthetic */ int[] $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes;
    static final /* synthetic */ int[] $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error;
    /**
     * The SDK player-state table is declared and built before its local partner. Order between
     * tables has no effect, because each table is written only from its own enum.
     */
    static final /* synthetic */ int[] $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState;
    static final /* synthetic */ int[] $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes;
    static final /* synthetic */ int[] $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ShuffleMode;
    static final /* synthetic */ int[] $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ShuffleModes;
    /**
     * Paired with the RepeatModes table below through the shared names ALL, NONE and ONE, even
     * though the two enum types have different names.
     */
    static final /* synthetic */ int[] $SwitchMap$com$qualcomm$qce$allplay$controllersdk$LoopMode;
    static final /* synthetic */ int[] $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$RepeatModes;

    static {
        // Each entry sits in its own try block. If a named constant does not exist in the enum
        // loaded at run time, the reference throws NoSuchFieldError, which is swallowed here. That
        // slot stays 0 and the remaining entries are still written. A single shared try would stop
        // at the first missing name and leave every later slot at 0.
        try {
            // Numbers follow the alphabetical order of the names, not their ordinals. Whatever
            // ordinal MESSAGE has, its slot receives 1. For example, if MESSAGE had ordinal 4,
            // entry [4] would become 1, and a lookup of MESSAGE would return 1.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.NETWORK_UNREACHABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NONE is a listed entry with the value 3. A lookup of NONE therefore yields 3, which
            // differs from the 0 that an unlisted or missing constant yields.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.PASSPHRASE_EMPTY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.PASSPHRASE_TOO_LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.PASSPHRASE_TOO_SHORT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.REQUEST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The SSID and passphrase entries follow the same alphabetical sequence:
            // PASSPHRASE_EMPTY is 4, PASSPHRASE_TOO_LONG 5, PASSPHRASE_TOO_SHORT 6, then REQUEST
            // 7, then SSID_EMPTY 8.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.SSID_EMPTY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.SSID_TOO_LONG.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.TIMED_OUT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.UNAUTHORIZED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.UNSUPPORTED_PROTOCOL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Last of the thirteen local onboarding entries. Any further constant in
            // OnboardingErrorCodeModes keeps the default 0.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$OnboardingErrorCodeModes[AllPlayUtils.OnboardingErrorCodeModes.WEPKEY_INVALID.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // Sized by the SDK enum's own values() length, which may differ from the local enum's. Any
        // SDK ordinal therefore stays in range, including the ordinal of an SDK constant this
        // table does not list.
        $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode = new int[OnboardingError.OnboardingErrorCode.values().length];
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.NETWORK_UNREACHABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NONE gets 3 here as well, matching the local onboarding table, so the two tables
            // agree on every one of their thirteen names.
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.PASSPHRASE_EMPTY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.PASSPHRASE_TOO_LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.PASSPHRASE_TOO_SHORT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.REQUEST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.SSID_EMPTY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.SSID_TOO_LONG.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.TIMED_OUT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.UNAUTHORIZED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.UNSUPPORTED_PROTOCOL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            // WEPKEY_INVALID closes the SDK onboarding table at 13, the same number it has in the
            // local table.
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$OnboardingError$OnboardingErrorCode[OnboardingError.OnboardingErrorCode.WEPKEY_INVALID.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        // Allocated from the local enum's values() length. A ConnectionStateModes constant not
        // among these seven keeps 0.
        $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes = new int[AllPlayUtils.ConnectionStateModes.values().length];
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.CONNECTING_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.CONNECTING_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.DISCOVERING_DEVICE_TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            // WIFI_OFF is 7 in both connection tables. A value of 7 read from either table
            // therefore means WIFI_OFF.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ConnectionStateModes[AllPlayUtils.ConnectionStateModes.WIFI_OFF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Numbered exactly like the local connection table: CONNECTED 1, CONNECTING 2,
        // CONNECTING_ERROR 3, CONNECTING_TIMEOUT 4, DISCONNECTED 5, DISCOVERING_DEVICE_TIMEOUT 6,
        // WIFI_OFF 7.
        $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState = new int[ConnectionState.values().length];
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.CONNECTING_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.CONNECTING_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.DISCONNECTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.DISCOVERING_DEVICE_TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Final entry of the SDK connection table. Any SDK ConnectionState beyond these seven
            // names reads as 0.
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ConnectionState[ConnectionState.WIFI_OFF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Seventeen local error names, numbered alphabetically so that AUTHENTICATION is 1 and
        // VOLUME_DISABLED is 17.
        $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes = new int[AllPlayUtils.ErrorModes.values().length];
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.AUTHENTICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.AUTHENTICATION_CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.CONNECTION_IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.FORMAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.INVALID_PLAYER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.MEDIA_RULES_ENGINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.NETWORK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NONE is 8 in the error tables, while it is 3 in the onboarding tables and 2 in the
            // loop and repeat tables. Numbers can only be compared within one pair, never across
            // pairs.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.NONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.NOT_CONNECTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.NOT_SUPPORTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.ONBOARDING_IN_PROGRESS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.PARTYMODE_DISABLED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.REQUEST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.STREAM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.UNINTERRUPTIBLE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            // UNKNOWN is an ordinary entry with the value 16. A constant absent from this list
            // yields 0, not UNKNOWN's 16.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.UNKNOWN.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ErrorModes[AllPlayUtils.ErrorModes.VOLUME_DISABLED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        // The SDK Error type is written fully qualified throughout. Without the package, the bare
        // name Error would resolve to java.lang.Error, which every Java file imports implicitly.
        $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error = new int[com.qualcomm.qce.allplay.controllersdk.Error.values().length];
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.AUTHENTICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.AUTHENTICATION_CANCELLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.CONNECTION_IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.FORMAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.INVALID_PLAYER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.MEDIA_RULES_ENGINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.NETWORK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // NONE gets 8 here as in the local error table, keeping the pair aligned name for
            // name.
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.NONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.NOT_CONNECTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.NOT_SUPPORTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.ONBOARDING_IN_PROGRESS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.PARTYMODE_DISABLED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.REQUEST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.STREAM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.UNINTERRUPTIBLE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.UNKNOWN.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            // VOLUME_DISABLED is 17, the last SDK error entry, the same as in the local table.
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$Error[com.qualcomm.qce.allplay.controllersdk.Error.VOLUME_DISABLED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        // Five SDK player states, numbered BUFFERING 1, PAUSED 2, PLAYING 3, STOPPED 4 and
        // TRANSITIONING 5.
        $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState = new int[PlayerState.values().length];
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState[PlayerState.BUFFERING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState[PlayerState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState[PlayerState.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState[PlayerState.STOPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$PlayerState[PlayerState.TRANSITIONING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Local player-state table, built after its SDK partner with the identical five names and
        // numbers.
        $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes = new int[AllPlayUtils.PlayerStateModes.values().length];
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes[AllPlayUtils.PlayerStateModes.BUFFERING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes[AllPlayUtils.PlayerStateModes.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes[AllPlayUtils.PlayerStateModes.PLAYING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes[AllPlayUtils.PlayerStateModes.STOPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // TRANSITIONING is 5 in both player-state tables, so either table maps it to the same
            // case.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$PlayerStateModes[AllPlayUtils.PlayerStateModes.TRANSITIONING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Two SDK shuffle modes: LINEAR 1 and SHUFFLE 2.
        $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ShuffleMode = new int[ShuffleMode.values().length];
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ShuffleMode[ShuffleMode.LINEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$ShuffleMode[ShuffleMode.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Local shuffle table matching the SDK one: LINEAR 1 and SHUFFLE 2. An extra local
        // constant would read 0.
        $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ShuffleModes = new int[AllPlayUtils.ShuffleModes.values().length];
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ShuffleModes[AllPlayUtils.ShuffleModes.LINEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$ShuffleModes[AllPlayUtils.ShuffleModes.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // SDK loop modes numbered ALL 1, NONE 2 and ONE 3. NONE is 2 here because it sorts between
        // ALL and ONE.
        $SwitchMap$com$qualcomm$qce$allplay$controllersdk$LoopMode = new int[LoopMode.values().length];
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$LoopMode[LoopMode.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$LoopMode[LoopMode.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qualcomm$qce$allplay$controllersdk$LoopMode[LoopMode.ONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Local repeat table. It pairs with LoopMode only through the names ALL, NONE and ONE, and
        // uses the same three numbers.
        $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$RepeatModes = new int[AllPlayUtils.RepeatModes.values().length];
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$RepeatModes[AllPlayUtils.RepeatModes.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$RepeatModes[AllPlayUtils.RepeatModes.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Last write of class initialization. From here on each slot keeps its number, and
            // this class never writes again. The fields are final, but final fixes only the array
            // references, not the entries inside the arrays.
            $SwitchMap$com$htc$wifidisplay$engine$service$utils$AllPlayUtils$RepeatModes[AllPlayUtils.RepeatModes.ONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
