/*
 * Koin singleton factory that builds LogSettings from two values of the container's
 * CommonsProperties: its debug flag and its numeric log_level entry.
 */
package app.di;

import app.commons.CommonsProperties;
import app.logsettings.LogSettings;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LogSettingsDefinition extends Lambda implements Function2 {
    public static final LogSettingsDefinition instance = new LogSettingsDefinition();

    public LogSettingsDefinition() {
        super(2);
    }

    public final LogSettings invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        boolean debugEnabled = ((CommonsProperties) $this$single.get(Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null)).isDebug();
        // CommonsProperties is fetched a second time; being a singleton, both gets return the same
        // object.
        Number logLevel = ((CommonsProperties) $this$single.get(Reflection.getOrCreateKotlinClass(CommonsProperties.class), null, null)).getNumber("log_level");
        // If getNumber returns null, this check throws and creation of the singleton fails.
        Intrinsics.checkNotNullExpressionValue(logLevel, "get<CommonsProperties>()\u2026ertiesKeys.KEY_LOG_LEVEL)");
        // intValue drops any fraction, so a stored 2.9 becomes level 2.
        return new LogSettings(debugEnabled, logLevel.intValue());
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Scope) o, (ParametersHolder) o1);
    }
}
