// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.loot.LootTable (not the real product): rolls a loot table's JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Supports pools with rolls, entries item/alternatives/group/empty, function set_count, conditions
 * match_tool (enchantments), inverted, random_chance, survives_explosion; anything else does not apply.
 */
public class LootTable {
    /** BuiltInLootTables.EMPTY */
    public static final ResourceLocation EMPTY_ID = new ResourceLocation("empty");
    /** EMPTY */
    public static final LootTable f_79105_ = new LootTable(new JsonObject());

    private final JsonObject json;

    public LootTable(JsonObject json) { this.json = json; }

    /** getRandomItems: entry, pool, then table functions; stacks over the max size are split. */
    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        RandomSource r = params.getLevel().f_46441_;
        Consumer<ItemStack> sink = functions(json, params, r, s -> {
            int max = Math.max(1, s.m_41741_());
            if (s.m_41613_() < max) out.add(s);
            else for (int left = s.m_41613_(); left > 0; left -= max) out.add(s.m_255036_(Math.min(max, left)));
        });
        for (JsonElement p : arr(json, "pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditions(pool, params, r)) continue;
            Consumer<ItemStack> poolSink = functions(pool, params, r, sink);
            // Minecraft floors bonus_rolls as a float times luck, but num here rounds bonus_rolls
            // to an int first: 0.5 bonus rolls at luck 1 add one roll here and none in Minecraft.
            int rolls = num(pool.get("rolls"), r) + (int) Math.floor(num(pool.get("bonus_rolls"), r) * params.getLuck());
            for (int i = 0; i < rolls; i++) {
                List<JsonObject> entries = new ArrayList<>();
                for (JsonElement e : arr(pool, "entries")) expand(e.getAsJsonObject(), params, r, entries);
                int total = 0;
                for (JsonObject e : entries) total += weight(e, params);
                if (total == 0) continue;
                int pick = r.m_188503_(total);
                for (JsonObject e : entries) {
                    pick -= weight(e, params);
                    if (pick < 0) {
                        create(e, params, r, poolSink);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String type(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString().replace("minecraft:", "") : "";
    }

    private static int weight(JsonObject e, LootParams p) {
        float w = e.has("weight") ? e.get("weight").getAsFloat() : 1;
        return Math.max(0, (int) Math.floor(w + (e.has("quality") ? e.get("quality").getAsFloat() : 0) * p.getLuck()));
    }

    /** A number, or a uniform {min, max}. */
    private static int num(JsonElement e, RandomSource r) {
        if (e == null) return 0;
        if (e.isJsonPrimitive()) return Math.round(e.getAsFloat());
        // Every object is read as a uniform min/max, so a binomial {n, p} yields 0 here, where
        // Minecraft draws a binomial count.
        int min = num(e.getAsJsonObject().get("min"), r), max = num(e.getAsJsonObject().get("max"), r);
        return min >= max ? min : min + r.m_188503_(max - min + 1);
    }

    private static boolean expand(JsonObject e, LootParams p, RandomSource r, List<JsonObject> out) {
        if (!conditions(e, p, r)) return false;
        switch (type(e, "type")) {
            case "alternatives":
                for (JsonElement c : arr(e, "children")) if (expand(c.getAsJsonObject(), p, r, out)) return true;
                return false;
            case "group":
                for (JsonElement c : arr(e, "children")) expand(c.getAsJsonObject(), p, r, out);
                return true;
            case "item", "empty":
                out.add(e);
                return true;
            default:
                return false;
        }
    }

    private static void create(JsonObject e, LootParams p, RandomSource r, Consumer<ItemStack> sink) {
        Item item = e.has("name") ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(e.get("name").getAsString())) : null;
        if ("item".equals(type(e, "type")) && item != null) functions(e, p, r, sink).accept(new ItemStack(item));
    }

    private static Consumer<ItemStack> functions(JsonObject o, LootParams p, RandomSource r, Consumer<ItemStack> sink) {
        return stack -> {
            for (JsonElement f : arr(o, "functions")) {
                JsonObject fn = f.getAsJsonObject();
                if (type(fn, "function").equals("set_count") && conditions(fn, p, r)) {
                    int base = fn.has("add") && fn.get("add").getAsBoolean() ? stack.m_41613_() : 0;
                    stack.m_41764_(Math.max(0, Math.min(stack.m_41741_(), base + num(fn.get("count"), r))));
                }
            }
            sink.accept(stack);
        };
    }

    private static boolean conditions(JsonObject o, LootParams p, RandomSource r) {
        for (JsonElement c : arr(o, "conditions")) if (!test(c.getAsJsonObject(), p, r)) return false;
        return true;
    }

    private static boolean test(JsonObject c, LootParams p, RandomSource r) {
        switch (type(c, "condition")) {
            case "inverted":
                return !test(c.getAsJsonObject("term"), p, r);
            case "random_chance":
                return r.m_188501_() < c.get("chance").getAsFloat();
            case "survives_explosion":
                // Always passes in this stub, while Minecraft passes with chance 1/radius when an
                // explosion_radius parameter is present.
                return true;
            case "match_tool":
                ItemStack tool = p.getParamOrNull(LootContextParams.f_81463_);
                if (tool == null) return false;
                // Only the predicate's enchantments are tested; its items, tag, count, durability
                // and nbt are ignored here, while Minecraft's item predicate checks them.
                JsonObject pred = c.has("predicate") ? c.getAsJsonObject("predicate") : new JsonObject();
                for (JsonElement e : arr(pred, "enchantments")) {
                    JsonObject en = e.getAsJsonObject();
                    int level = 0;
                    ListTag list = tool.m_41785_();
                    for (int i = 0; i < list.size(); i++) {
                        if (new ResourceLocation(en.get("enchantment").getAsString()).toString().equals(list.m_128728_(i).m_128461_("id")))
                            level = list.m_128728_(i).m_128451_("lvl");
                    }
                    JsonObject lv = en.has("levels") ? en.getAsJsonObject("levels") : new JsonObject();
                    if (level == 0 || lv.has("min") && level < lv.get("min").getAsInt() || lv.has("max") && level > lv.get("max").getAsInt()) return false;
                }
                return true;
            default:
                return false;
        }
    }
}
