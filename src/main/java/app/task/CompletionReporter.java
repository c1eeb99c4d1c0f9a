/*
 * Turns the outcome of a finished Task into a TelemetryEvent and sends it to the ApiManager's
 * handler as message 18. The report is dropped in any of these cases: the manager is disabled, the
 * telemetry options are disabled, no holder exists for apiKey, the client is not an ApiCall, or
 * resolveConfig rejects the per-call config. Global options, and then the per-call config,
 * override the defaults.
 */
package app.task;

import android.os.Handler;

import androidx.appcompat.widget.o_2;

import app.api.Status;

import app.api.Api;
import app.api.ApiException;
import app.async.OnCompleteListener;
import app.async.Task;
import app.common.ConnectionResult;
import app.telemetry.ApiCall;
import app.telemetry.CallMeta;
import app.telemetry.Telemetry;
import app.telemetry.TelemetryConfig;
import app.telemetry.TelemetryEvent;
import app.telemetry.TelemetryOptions;

public final class CompletionReporter<T> implements OnCompleteListener<T> {

  public final ApiManager manager;
  public final int clientId;
  public final ApiKey<?> apiKey;
  public final long startTimeMs;

  public CompletionReporter(ApiManager manager, int clientId, ApiKey<?> apiKey, long startTimeMs) {
    this.manager = manager;
    this.clientId = clientId;
    this.apiKey = apiKey;
    this.startTimeMs = startTimeMs;
  }

  @Override
  public final void onComplete(Task<T> task) {
    if (!manager.isEnabled()) {
      return;
    }
    TelemetryOptions options =
        Telemetry.getInstance().options;
    if (options != null && !options.enabled) {
      return;
    }
    ClientHolder<?> holder = manager.clients.get(apiKey);
    if (holder == null) {
      return;
    }
    Api.Client client = holder.client;
    if (!(client instanceof ApiCall)) {
      return;
    }
    ApiCall<?> call = (ApiCall<?>) client;
    // Defaults used when Telemetry has no options: keep the start time only if one was given,
    // sampling rate 0, a 5000 ms timeout and a cap of 100.
    boolean includeStartTime = startTimeMs > 0;
    int samplingRate = 0;
    int timeoutMs = 5_000;
    int maxPercent = 100;
    if (options != null) {
      includeStartTime = includeStartTime && options.includeStartTime;
      timeoutMs = options.timeoutMs;
      maxPercent = options.maxPercent;
      samplingRate = options.samplingRate;
      CallMeta meta = call.meta;
      // Only calls that have meta and are not served from cache consult the per-call config, and
      // its limit then replaces maxPercent.
      if (meta != null && !call.isFromCache()) {
        TelemetryConfig config = resolveConfig(holder, call, clientId);
        if (config == null) {
          return;
        }
        includeStartTime = config.includeStartTime && startTimeMs > 0;
        maxPercent = config.limit;
      }
    }
    int exception;
    int apiErrorCode = -1;
    int type = call.type;
    // The code is 0 on success, 100 on cancel, the status's r field for an ApiException, and 101
    // for any other failure. apiErrorCode stays -1 unless the task succeeded or the status carries
    // a ConnectionResult.
    if (task.isSuccessful()) {
      exception = 0;
      apiErrorCode = 0;
    } else if (task.isCanceled()) {
      exception = 100;
    } else {
      Exception ex = task.getException();
      if (ex instanceof ApiException) {
        Status status = ((ApiException) ex).status;
        exception = status.r;
        ConnectionResult connectionResult = status.u;
        apiErrorCode = connectionResult == null ? -1 : connectionResult.errorCode;
      } else {
        exception = 101;
      }
    }
    // The local copy shadows the field, so zeroing it leaves this.startTimeMs intact. Without a
    // start time, both times are reported as 0.
    long startTimeMs = this.startTimeMs;
    long endTimeMs = 0;
    if (includeStartTime) {
      endTimeMs = System.currentTimeMillis();
    } else {
      startTimeMs = 0;
    }
    TelemetryEvent event = new TelemetryEvent(clientId, exception, apiErrorCode, startTimeMs,
        endTimeMs, null, null, type);
    Handler handler = manager.handler;
    handler.sendMessage(handler.obtainMessage(18,
        new TelemetryMessage(event, samplingRate, timeoutMs, maxPercent)));
  }

  /**
   * Returns null unless meta and an enabled config exist. When includedCodes is non-null, o_2.c
   * must return true for it and clientId, and excludedCodes is not checked. Otherwise, o_2.c
   * returning true on excludedCodes rejects the call. The holder must also be below limit: for
   * limit 10, a requestCount of 10 yields null.
   */
  public static TelemetryConfig resolveConfig(ClientHolder<?> holder, ApiCall<?> call,
      int clientId) {
    CallMeta meta = call.meta;
    TelemetryConfig config = meta == null ? null : meta.config;
    if (config == null || !config.enabled) {
      return null;
    }
    if (config.includedCodes != null) {
      if (!o_2.c(config.includedCodes, clientId)) {
        return null;
      }
    } else {
      if (config.excludedCodes != null && o_2
          .c(config.excludedCodes, clientId)) {
        return null;
      }
    }
    if (holder.requestCount >= config.limit) {
      return null;
    }
    return config;
  }
}
