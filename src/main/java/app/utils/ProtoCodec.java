/*
 * Holds marker objects named after completion outcomes, two shared k0_2 boolean holders, and
 * zigzag decoders for signed ints and longs. It also holds unwrapCompleted, which
 * CommonUtils.startCoroutineUnintercepted applies to the state it gets back.
 */
package app.utils;

import b4.j80;

import g4.aa_2;

import h9.k0_2;
import h9.q0_2;
import h9.r0_2;

import k4.a1_2;
import k4.b1_2;
import k4.z0_2;

public class ProtoCodec implements z0_2 {
    /**
     * CommonUtils compares completingWaitingChildren with !=, so these markers are matched by
     * identity, not by their strings.
     */
    public static final j80 completingAlready = new j80("COMPLETING_ALREADY", 1);
    public static final j80 completingWaitingChildren = new j80("COMPLETING_WAITING_CHILDREN", 1);
    public static final j80 completingRetry = new j80("COMPLETING_RETRY", 1);
    public static final j80 tooLateToCancel = new j80("TOO_LATE_TO_CANCEL", 1);
    public static final j80 sealed = new j80("SEALED", 1);
    public static final k0_2 falseBox = new k0_2(false);
    public static final k0_2 trueBox = new k0_2(true);
    public static final ProtoCodec instance = new ProtoCodec();

    /**
     * Returns A() as is, unlike CommonUtils.zza_2, which casts H() to int.
     */
    @Override
    public Object zza_2() {
        a1_2<Long> flag = b1_2.b;
        return aa_2.r.zza().A();
    }

    /**
     * Undoes zigzag encoding: the low bit becomes a mask of 0 or -1, which is XORed with the
     * remaining bits shifted down unsigned. So 0, 1, 2, 3, 4 give 0, -1, 1, -2, 2; for example, 3
     * gives 1 ^ -1 = -2.
     */
    public static int decodeZigZagInt(int value) {
        return ((value << 31) >> 31) ^ (value >>> 1);
    }

    /**
     * The 64-bit form of decodeZigZagInt; 4 gives 2 and 5 gives -3.
     */
    public static long decodeZigZagLong(long value) {
        return (value >>> 1) ^ ((value << 63) >> 63);
    }

    /**
     * Returns the q0_2 stored in field a when obj is an r0_2 whose a is non-null; any other
     * object, null included, comes back unchanged.
     */
    public static final Object unwrapCompleted(Object obj) {
        r0_2 incomplete;
        if (obj instanceof r0_2) {
            incomplete = (r0_2) obj;
        } else {
            incomplete = null;
        }
        if (incomplete != null) {
            q0_2 state = incomplete.a;
            if (state != null) {
                obj = state;
            }
        }
        return obj;
    }
}
