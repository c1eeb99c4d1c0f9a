// Stands in for a Play services ads internal (R8 name b4.ir1): a file name filter by pattern.
package b4;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class ir1 implements FilenameFilter {
    public final Pattern pattern;

    public ir1(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
