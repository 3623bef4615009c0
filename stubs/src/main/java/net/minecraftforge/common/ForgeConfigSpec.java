// Stand-in for Forge net.minecraftforge.common.ForgeConfigSpec (not the real product): typed config values over night-config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

/**
 * Builder collects each value's path, type, range, default and comment, and setConfig checks a
 * loaded file against them and saves any fixes, after which values read from that file.
 */
public class ForgeConfigSpec {
    private record ValueSpec(Object def, Class<?> clazz, Number min, Number max, String comment) {
        boolean test(Object v) {
            return clazz.isInstance(v) && (min == null || (cmp(v, min) >= 0 && cmp(v, max) <= 0));
        }

        /** A number of the right kind is clamped to the nearer bound; anything else invalid takes the default. */
        Object correct(Object v) {
            if (min == null || !clazz.isInstance(v)) return def;
            return cmp(v, min) < 0 ? min : cmp(v, max) > 0 ? max : v;
        }

        private static int cmp(Object a, Number b) {
            return Double.compare(((Number) a).doubleValue(), b.doubleValue());
        }
    }

    private final Map<List<String>, ValueSpec> spec;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(Map<List<String>, ValueSpec> spec) {
        this.spec = spec;
    }

    /** Takes the loaded file; missing, mistyped or out-of-range values and comments are corrected and saved. */
    public void setConfig(CommentedConfig config) {
        this.childConfig = config;
        if (correct(config, true) > 0) {
            correct(config, false);
            if (config instanceof FileConfig file) file.save();
        }
    }

    /**
     * Only keys in the spec are checked: entries the spec does not define stay in the file,
     * whereas Forge's correction removes them.
     */
    private int correct(CommentedConfig config, boolean dryRun) {
        int count = 0;
        for (Map.Entry<List<String>, ValueSpec> e : spec.entrySet()) {
            ValueSpec vs = e.getValue();
            Object v = config.get(e.getKey());
            if (v == null || !vs.test(v)) {
                count++;
                if (!dryRun) config.set(e.getKey(), v == null ? vs.def() : vs.correct(v));
            }
            if (vs.comment() != null && !vs.comment().equals(config.getComment(e.getKey()))) {
                count++;
                if (!dryRun) config.setComment(e.getKey(), vs.comment());
            }
        }
        return count;
    }

    public static class Builder {
        private final Map<List<String>, ValueSpec> values = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();
        private final List<ConfigValue<?>> created = new ArrayList<>();

        public Builder comment(String... lines) {
            comment.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            // A pending comment is dropped here, whereas Forge attaches a comment given before
            // push to the section it opens.
            comment.clear();
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, new ValueSpec(defaultValue, Boolean.class, null, null, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            String range = max == Integer.MAX_VALUE ? "> " + min : min == Integer.MIN_VALUE ? "< " + max : min + " ~ " + max;
            return add(new IntValue(), path, new ValueSpec(defaultValue, Integer.class, min, max, takeComment(range)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path, new ValueSpec(defaultValue, Double.class, min, max, takeComment(min + " ~ " + max)));
        }

        private String takeComment(String range) {
            if (range != null) comment.add("Range: " + range);
            String c = comment.isEmpty() ? null : String.join("\n", comment);
            comment.clear();
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value, String path, ValueSpec vs) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            value.path = List.copyOf(full);
            value.def = vs.def();
            if (values.put(value.path, vs) != null) throw new IllegalArgumentException("Config value defined twice: " + full);
            created.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec built = new ForgeConfigSpec(new LinkedHashMap<>(values));
            for (ConfigValue<?> v : created) v.spec = built;
            return built;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Object def;
        ForgeConfigSpec spec;

        /** The value the loaded file holds; throws before the config is loaded, as Forge does. */
        public T get() {
            if (spec == null || spec.childConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // The value is read from the config on every call, whereas Forge caches it until the
            // config reloads.
            Object raw = spec.childConfig.get(path);
            return convert(raw == null ? def : raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
