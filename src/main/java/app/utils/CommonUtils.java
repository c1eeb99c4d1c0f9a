/*
 * Collects unrelated static helpers. It covers XOR and concatenation of byte arrays and
 * ByteBuffers, binary search over the used prefix of sorted int and long arrays, and growth and
 * bucket sizing for such arrays. It also has null-tolerant equality and hashing, deep Bundle
 * comparison, and field lookups on an ah1 request. A coroutine driver runs a block and resolves
 * the state it gets back through ProtoCodec's markers. Native-ABI detection reads the first
 * bundled .so header, falls back to build properties, and reports results and diagnostics through
 * an sl1 analytics sink. The helpers keep no shared mutable state.
 */
package app.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import b4.ah1;
import b4.dh1;
import b4.f12;
import b4.im;
import b4.ir1;
import b4.sl1;

import g4.aa_2;

import app.coroutine.o_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import k4.a1_2;
import k4.b1_2;
import k4.z0_2;

import t3.l_2;

import y8.p;

import z8.r_2;

public class CommonUtils implements z0_2 {
   public static final CommonUtils INSTANCE = new CommonUtils();
   /**
    * Shared zero-length arrays, so callers that need an empty array of these types can reuse one
    * object instead of allocating.
    */
   public static final int[] EMPTY_INTS = new int[0];
   public static final long[] EMPTY_LONGS = new long[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];

   /**
    * The value from H() is cast to int and returned boxed as an Integer, whereas ProtoCodec.zza_2
    * returns A() without a cast.
    */
   @Override
   public Object zza_2() {
      a1_2<Long> flag = b1_2.b;
      return (int) aa_2.r.zza().H();
   }

   /**
    * Requires equal lengths and delegates to xorBytes over the whole arrays, so two empty arrays
    * give an empty result.
    */
   public static final byte[] xorArrays(final byte[] x, final byte[] y) {
      if (x.length == y.length) {
         return xorBytes(x, 0, y, 0, x.length);
      } else {
         throw new IllegalArgumentException("The lengths of x and y should match.");
      }
   }

   /**
    * Returns a new array where byte i is x[xOffset + i] XOR y[yOffset + i]; neither input is
    * modified.
    */
   public static final byte[] xorBytes(final byte[] x, final int xOffset, final byte[] y, final int yOffset, final int length) {
      // Written as length subtracted from the array length, so the offset plus length is never
      // summed and cannot overflow. Example: with x.length 10 and length 4, xOffset 6 passes
      // (reads indices 6 to 9) and xOffset 7 throws.
      if (x.length - length >= xOffset && y.length - length >= yOffset) {
         byte[] res = new byte[length];

         for(int i = 0; i < length; ++i) {
            res[i] = (byte)(x[i + xOffset] ^ y[i + yOffset]);
         }

         return res;
      } else {
         throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
      }
   }

   /**
    * Reads length bytes from each of x and y and writes their XOR into output, advancing the
    * position of all three buffers by length; a zero length leaves every position unchanged.
    */
   public static final void xorBuffers(final ByteBuffer output, final ByteBuffer x, final ByteBuffer y, final int length) {
      // All three buffers are checked up front, so a failing call throws before any position
      // moves.
      if (length >= 0 && x.remaining() >= length && y.remaining() >= length && output.remaining() >= length) {
         for(int i = 0; i < length; ++i) {
            output.put((byte)(x.get() ^ y.get()));
         }

      } else {
         throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
      }
   }

   /**
    * Runs block with receiver and the o_2 as its second argument, then turns what comes back into
    * the method's result. The result is either COROUTINE_SUSPENDED, a thrown exception, or the
    * completed value after unwrapping.
    */
   public static final Object startCoroutineUnintercepted(final o_2 $this$startCoroutineUnintercepted, Object receiver, final p block) {
      try {
         Object result;
         try {
            r_2.a(block, 2);
            result = block.g(receiver, $this$startCoroutineUnintercepted);
         } catch (Throwable e) {
            result = new h9.o_2(e, false, 2);
         }

         Object outcome = s8.a_2.COROUTINE_SUSPENDED;
         // When the block itself returns COROUTINE_SUSPENDED, that marker is handed back and J is
         // not called.
         if (result != outcome) {
            Object state = $this$startCoroutineUnintercepted.J(result);
            // When J answers with the completingWaitingChildren marker, the method returns
            // COROUTINE_SUSPENDED instead of a value.
            if (state != ProtoCodec.completingWaitingChildren) {
               // A state of type h9.o_2 has its stored throwable thrown; any other state goes
               // through ProtoCodec.unwrapCompleted before being returned.
               if (state instanceof h9.o_2) {
                  throw ((h9.o_2) state).a;
               }

               outcome = ProtoCodec.unwrapCompleted(state);
            }
         }

         return outcome;
      } catch (Throwable undeclared) {
         // Routes any throwable, checked ones included, out unchanged through rethrow.
         throw rethrow(undeclared);
      }
   }

   /**
    * Searches only the first size elements, which must be sorted ascending. Returns the index of a
    * match, or ~insertionPoint when absent. Example: [1, 3, 5] with size 3 and value 4 moves lo to
    * 2 and returns ~2 = -3.
    */
   public static int binarySearchInts(final int[] array, final int size, final int value) {
      int lo = 0;
      int hi = size - 1;

      while (lo <= hi) {
         // Parsed as (lo + hi) >>> 1, since + binds tighter than >>>; the unsigned shift keeps the
         // midpoint correct even if the sum overflows int.
         int mid = lo + hi >>> 1;
         int midVal = array[mid];
         if (midVal < value) {
            lo = mid + 1;
         } else {
            if (midVal <= value) {
               return mid;
            }

            hi = mid - 1;
         }
      }

      // ~lo equals -(lo) - 1, which is always negative, so callers can tell a miss from a hit and
      // recover the insertion point with ~result.
      return ~lo;
   }

   /**
    * Same algorithm and return convention as binarySearchInts, applied to long values.
    */
   public static int binarySearchLongs(final long[] array, final int size, final long value) {
      int lo = 0;
      int hi = size - 1;

      while (lo <= hi) {
         int mid = lo + hi >>> 1;
         long midVal = array[mid];
         if (midVal < value) {
            lo = mid + 1;
         } else {
            if (midVal <= value) {
               return mid;
            }

            hi = mid - 1;
         }
      }

      return ~lo;
   }

   /**
    * Copies the chunks in argument order into one new array; no arguments or only empty chunks
    * give a zero-length array.
    */
   public static final byte[] concat(final byte[]... chunks) throws GeneralSecurityException {
      int totalBytes = 0;

      for(byte[] chunk : chunks) {
         // Compared as total > MAX_VALUE - length so that the check itself cannot overflow; a
         // combined size above Integer.MAX_VALUE throws before any allocation.
         if (totalBytes > Integer.MAX_VALUE - chunk.length) {
            throw new GeneralSecurityException("exceeded size limit");
         }

         totalBytes += chunk.length;
      }

      byte[] output = new byte[totalBytes];
      int pos = 0;

      for(byte[] chunk : chunks) {
         int length = chunk.length;
         System.arraycopy(chunk, 0, output, pos, length);
         pos += chunk.length;
      }

      return output;
   }

   /**
    * Two nulls are equal; a null paired with a non-null gives false on either side, because a null
    * a only passes the identity test.
    */
   public static final boolean equalsNullable(final Object a, final Object b) {
      return a == b || a != null && a.equals(b);
   }

   /**
    * Small capacities grow by one; larger ones grow to capacity / 0.75 + 1, truncated, and
    * anything at or above 2^30 becomes Integer.MAX_VALUE. Examples: 2 gives 3, 3 gives 5 (4 + 1),
    * and 12 gives 17.
    */
   public static final int growCapacity(int oldCapacity) {
      if (oldCapacity < 3) {
         return oldCapacity + 1;
      } else {
         return oldCapacity < 1073741824 ? (int)((float)oldCapacity / 0.75F + 1.0F) : Integer.MAX_VALUE;
      }
   }

   /**
    * Multiplies by one constant, rotates left 15 bits, then multiplies by a second constant. The
    * long products are narrowed to int, so the result matches wrapping int arithmetic; 0 maps to
    * 0.
    */
   public static int hashInt(int value) {
      return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
   }

   /**
    * A null argument is hashed as 0, and hashInt(0) is 0.
    */
   public static final int hashCodeOf(final Object forNull) {
      return hashInt(forNull != null ? forNull.hashCode() : 0);
   }

   /**
    * Codes 1 to 8 map to fixed names; any other code, including 0 and negatives, yields
    * WRONG_EXP_SETUP.
    */
   public static final String describeErrorCode(final int errorCode) {
      switch (errorCode) {
         case 1:
            return "PLATFORM_VERSION_TOO_LOW";
         case 2:
            return "CONTEXT_NOT_AN_ACTIVITY";
         case 3:
            return "CONTEXT_NULL";
         case 4:
            return "CCT_NOT_SUPPORTED";
         case 5:
            return "CCT_READY_TO_OPEN";
         case 6:
            return "ACTIVITY_NOT_FOUND";
         case 7:
            return "EMPTY_URL";
         case 8:
            return "UNKNOWN";
         default:
            return "WRONG_EXP_SETUP";
      }
   }

   /**
    * Throws IllegalArgumentException, not NullPointerException, carrying the caller's message.
    */
   public static final void checkNotNull(final Object value, final String message) {
      if (value == null) {
         throw new IllegalArgumentException(message);
      }
   }

   /**
    * Only statuses 3, 5, 6 and 7 count as final; every other value, unknown ones included, gives
    * false.
    */
   public static final boolean isFinalStatus(int status) {
      boolean result;
      switch (status) {
         case 3:
         case 5:
         case 6:
         case 7:
            result = true;
            break;
         default:
            result = false;
      }

      return result;
   }

   /**
    * Deep comparison: two null bundles are equal, and a null paired with a non-null bundle is not.
    * Otherwise sizes must match and every key's value must compare equal, with nested bundles
    * compared recursively and arrays compared element by element.
    */
   public static final boolean bundlesEqual(Bundle b1, Bundle b2) {
      if (b1 == null) {
         return b2 == null;
      } else if (b2 == null) {
         return b1 == null;
      } else if (b1.size() != b2.size()) {
         return false;
      } else {
         for(String key : b1.keySet()) {
            if (!b2.containsKey(key)) {
               return false;
            }

            Object value1 = b1.get(key);
            Object value2 = b2.get(key);
            // A key whose value is null on both sides counts as matching.
            if (value1 == null && value2 == null) {
               continue;
            }
            // Reached only when exactly one side is null, so this returns false.
            if (value1 == null || value2 == null) {
               return value1 == null && value2 == null;
            }

            if (value1 instanceof Bundle) {
               if (!(value2 instanceof Bundle) || !bundlesEqual((Bundle)value1, (Bundle)value2)) {
                  return false;
               }
            } else if (value1.getClass().isArray()) {
               int length = Array.getLength(value1);
               if (!value2.getClass().isArray() || length != Array.getLength(value2)) {
                  return false;
               }

               for(int i = 0; i < length; ++i) {
                  if (!l_2.a(Array.get(value1, i), Array.get(value2, i))) {
                     return false;
                  }
               }
            } else if (!value1.equals(value2)) {
               return false;
            }
         }

         return true;
      }
   }

   public static final boolean hasRequest(ah1 request) {
      return request != null;
   }

   /**
    * A null request gives an empty string; otherwise the tag is field F of the im reached through
    * request.a.r, whose cast to dh1 throws ClassCastException if r is another type.
    */
   public static final String getRequestTag(final ah1 request) {
      if (!hasRequest(request)) {
         return "";
      }

      return ((dh1) request.a.r).d.F;
   }

   public static final boolean hasPaymentData(final ah1 request) {
      if (!hasRequest(request)) {
         return false;
      }

      im requestParcel = ((dh1) request.a.r).d;
      return requestParcel.I != null || requestParcel.N != null;
   }

   /**
    * Maps the query_info_type string in the parcel's bundle s to a short code. A null request
    * gives unspecified.
    */
   public static String getRequesterType(ah1 request) {
      String requesterType = "unspecified";
      if (!hasRequest(request)) {
         return "unspecified";
      }

      Bundle it = ((dh1) request.a.r).d.s;
      String queryInfoType;
      // A missing bundle stores the string unspecified, which later reaches the default branch and
      // is returned as it stands.
      if (it == null) {
         queryInfoType = "unspecified";
      } else {
         queryInfoType = it.getString("query_info_type");
      }

      // An absent key makes getString return null, which isEmpty treats as empty, so the initial
      // unspecified is kept.
      if (!TextUtils.isEmpty(queryInfoType)) {
         // requester_type_0 to requester_type_6 reduce to their digit, so requester_type_3 gives
         // 3; any other non-empty value is returned verbatim.
         switch (queryInfoType) {
            case "requester_type_0":
               return "0";
            case "requester_type_1":
               return "1";
            case "requester_type_2":
               return "2";
            case "requester_type_3":
               return "3";
            case "requester_type_4":
               return "4";
            case "requester_type_5":
               return "5";
            case "requester_type_6":
               return "6";
            default:
               requesterType = queryInfoType;
               break;
         }
      }

      return requesterType;
   }

   public CommonUtils() {
   }

   /**
    * Generic erasure makes the cast to T unchecked, so any throwable, checked or not, is thrown
    * without being declared. The RuntimeException return type lets callers write throw rethrow(e),
    * though the method never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Returns the first size of the form 2^k - 12, for k from 4 to 31, that is at least potential.
    * The sizes run 4, 20, 52, 116 and so on, so 10 gives 20. A potential above the largest size is
    * returned unchanged.
    */
   public static final int nextBucketSize(int potential) {
      for(int index = 4; index < 32; ++index) {
         int bucketSize = (1 << index) - 12;
         if (potential <= bucketSize) {
            return bucketSize;
         }
      }

      return potential;
   }

   /**
    * Scales the element count to bytes, takes the bucket size and scales back: 3 ints give 12
    * bytes, bucket 20, so 5 elements.
    */
   public static final int nextIntArraySize(int potential) {
      return nextBucketSize(4 * potential) / 4;
   }

   /**
    * Same scaling for 8-byte longs: 3 longs give 24 bytes, bucket 52, so 6 elements, since 52 / 8
    * truncates to 6.
    */
   public static final int nextLongArraySize(int potential) {
      return nextBucketSize(8 * potential) / 8;
   }

   /**
    * Builds one semicolon-separated record of os.arch, SUPPORTED_ABIS, CPU_ABI and CPU_ABI2, plus
    * the ELF header bytes and dbg text when they are non-null. It sends the record to analytics
    * under code 4007.
    */
   public static final void logArchDiagnostics(byte[] elfHeader, String dbg, Context context, sl1 analytics) {
      StringBuilder diagnostics = androidx.activity.d_2.b("os.arch:");
      diagnostics.append(System.getProperty("os.arch"));
      diagnostics.append(";");

      try {
         // SUPPORTED_ABIS is read through reflection; a missing field or an access failure just
         // omits that section.
         String[] abis = (String[])Build.class.getField("SUPPORTED_ABIS").get((Object)null);
         if (abis != null) {
            diagnostics.append("supported_abis:");
            diagnostics.append(Arrays.toString(abis));
            diagnostics.append(";");
         }
      } catch (NoSuchFieldException | IllegalAccessException e) {
      }

      diagnostics.append("CPU_ABI:");
      diagnostics.append(Build.CPU_ABI);
      diagnostics.append(";CPU_ABI2:");
      diagnostics.append(Build.CPU_ABI2);
      diagnostics.append(";");
      if (elfHeader != null) {
         diagnostics.append("ELF:");
         diagnostics.append(Arrays.toString(elfHeader));
         diagnostics.append(";");
      }

      if (dbg != null) {
         diagnostics.append("dbg:");
         diagnostics.append(dbg);
         diagnostics.append(";");
      }

      analytics.d(4007, diagnostics.toString());
   }

   /**
    * Returns 3, 5, 6 or 7 for a recognised architecture and 1 otherwise, and reports the matching
    * name under code 5018. The first .so under the app's lib directory is inspected. When there is
    * no lib directory or no .so, the internal value 1000 triggers a fallback to the device's ABI
    * strings.
    */
   public static final int detectNativeArch(Context context, sl1 analytics) {
      int abi;
      File libDir = new File(new File(context.getApplicationInfo().dataDir), "lib");
      if (!libDir.exists()) {
         analytics.d(5017, "No lib/");
         abi = 1000;
      } else {
         // Pattern flag 2 is CASE_INSENSITIVE, so names ending in .SO also match; only files[0] is
         // inspected, in whatever order listFiles returns.
         File[] files = libDir.listFiles(new ir1(Pattern.compile(".*\\.so$", 2)));
         if (files != null && files.length != 0) {
            try {
               FileInputStream inputStream = new FileInputStream(files[0]);
               int elfArch = 1;

               try {
                  byte[] data = new byte[20];
                  // Fewer than 20 bytes read leaves elfArch at 1 without logging any diagnostics.
                  if (inputStream.read(data) == 20) {
                     byte[] bVal = new byte[]{0, 0};
                     // e_machine of a little-endian ELF header (byte 5 == 2 means big-endian)
                     if (data[5] != 2) {
                        // Bytes 19 and 18 are placed in that order into a big-endian buffer, so
                        // getShort reads the header's little-endian field. For example, bytes 40
                        // and 0 in the file give 40, which maps to 3 (ARM7).
                        bVal[0] = data[19];
                        bVal[1] = data[18];
                        short elfMachine = ByteBuffer.wrap(bVal).getShort();
                        // The values map, by the name table below, as 3 to 5 (X86), 40 to 3
                        // (ARM7), 62 to 7 (X86_64) and 183 to 6 (ARM64).
                        if (elfMachine == 3) {
                           elfArch = 5;
                        } else if (elfMachine == 40) {
                           elfArch = 3;
                        } else if (elfMachine == 62) {
                           elfArch = 7;
                        } else if (elfMachine == 183) {
                           elfArch = 6;
                        }
                     }

                     // A big-endian header or an unlisted machine value keeps 1 and logs the raw
                     // 20 bytes for diagnosis.
                     if (elfArch == 1) {
                        logArchDiagnostics(data, (String)null, context, analytics);
                     }
                  }
               } catch (Throwable e) {
                  // The stream is closed before the original throwable is rethrown, and a failure
                  // while closing is passed to f12.a.r together with the original.
                  try {
                     inputStream.close();
                  } catch (Throwable closeError) {
                     f12.a.r(e, closeError);
                  }

                  throw e;
               }

               inputStream.close();
               abi = elfArch;
            } catch (IOException e) {
               // Any IOException from opening, reading or closing ends as 1, with the exception
               // text logged as dbg.
               logArchDiagnostics((byte[])null, e.toString(), context, analytics);
               abi = 1;
            }
         } else {
            analytics.d(5017, "No .so");
            abi = 1000;
         }
      }

      int nativeArch = abi;
      // The fallback reads device strings only when the lib inspection found nothing to read; a
      // failed ELF match keeps 1 and skips it.
      if (nativeArch == 1000) {
         HashSet<String> supportedX86Strings = new HashSet<>(Arrays.asList("i686", "armv71"));
         String devArch = System.getProperty("os.arch");
         // When os.arch is empty or not one of those two strings, the ABI comes from
         // SUPPORTED_ABIS[0], then CPU_ABI, then CPU_ABI2.
         if (TextUtils.isEmpty(devArch) || !supportedX86Strings.contains(devArch)) {
            String[] abis = null;
            try {
               abis = (String[])Build.class.getField("SUPPORTED_ABIS").get((Object)null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
               // A reflection failure is reported under code 2024 and the lookup continues with
               // CPU_ABI.
               analytics.b(2024, 0L, e);
            }

            if (abis != null && abis.length > 0) {
               devArch = abis[0];
            } else {
               devArch = Build.CPU_ABI;
               if (devArch == null) {
                  devArch = Build.CPU_ABI2;
               }
            }
         }

         if (TextUtils.isEmpty(devArch)) {
            logArchDiagnostics((byte[])null, "Empty dev arch", context, analytics);
            nativeArch = 1;
         } else if (devArch.equalsIgnoreCase("i686") || devArch.equalsIgnoreCase("x86")) {
            nativeArch = 5;
         } else if (devArch.equalsIgnoreCase("x86_64")) {
            nativeArch = 7;
         } else if (devArch.equalsIgnoreCase("arm64-v8a")) {
            nativeArch = 6;
         } else if (devArch.equalsIgnoreCase("armeabi-v7a") || devArch.equalsIgnoreCase("armv71")) {
            nativeArch = 3;
         } else {
            logArchDiagnostics((byte[])null, devArch, context, analytics);
            nativeArch = 1;
         }
      }

      String archName;
      // Each value from the steps above has a name here, and the name is reported under code 5018
      // just before returning.
      switch (nativeArch) {
         case 1:
            archName = "UNSUPPORTED";
            break;
         case 3:
            archName = "ARM7";
            break;
         case 5:
            archName = "X86";
            break;
         case 6:
            archName = "ARM64";
            break;
         case 7:
            archName = "X86_64";
            break;
         default:
            archName = "null";
      }

      analytics.d(5018, archName);
      return nativeArch;
   }
}
