// Rewrites support-library references in the given AARs to androidx (jetifier), as Gradle does.
// Usage: java -cp JETIFIER_CP Jetify.java OUT_DIR IN.aar...
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[0]);
        out.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        for (int i = 1; i < args.length; i++) {
            File in = new File(args[i]);
            mappings.add(new FileMapping(in, new File(out, in.getName())));
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
    }
}
