// Stand-in server: starts the mods the way the loader does, then plays them by typed lines.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInServer {
    private static final BlockPos IN_FRONT = new BlockPos(0, 64, 1);

    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final Level level = new Level(false);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** Everyone who has joined, kept across logins as the game keeps player data. */
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final Map<ResourceLocation, LootTable> lootTables = new HashMap<>();
    private List<ItemStack> toolsTab = List.of();
    private ServerPlayer acting;

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        StandInServer server = new StandInServer();
        server.start();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            if (echo) System.out.println("> " + line.trim());
            try {
                server.handle(line.trim());
            } catch (RuntimeException e) {
                boolean told = e instanceof IllegalStateException || e instanceof IllegalArgumentException;
                System.out.println(told ? e.getMessage() : "Error: " + e);
            }
        }
    }

    /** Finds each mod by its META-INF/neoforge.mods.toml, constructs it and fires what the loader fires. */
    void start() throws Exception {
        ClassLoader loader = StandInServer.class.getClassLoader();
        List<ModContainer> mods = new ArrayList<>();
        for (URL marker : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(marker.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) mods.add(construct(type, new ModContainer(mod.value(), modBus)));
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
        }
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                // Every config type is read from the config folder at startup; NeoForge keeps
                // SERVER configs in each world's serverconfig folder and loads them with the
                // world.
                config.spec().load(Path.of("config", config.fileName()));
            }
        }
        // One RegisterEvent covers every registry here, and its ids are printed per registry;
        // NeoForge posts a separate RegisterEvent for each registry.
        modBus.post(new RegisterEvent()).getRegistered()
                .forEach((registry, ids) -> System.out.println("Registered " + ids.size() + " " + registry.getPath()
                        + (ids.size() == 1 ? ": " + ids.get(0) : "")));
        modBus.post(new RegisterPayloadHandlersEvent());
        // Only the tools and utilities tab is built; the game fires this event for each creative
        // tab.
        toolsTab = modBus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES))
                .getParentEntries();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        System.out.println("Server started with " + mods.stream().map(ModContainer::getModId).toList()
                + "; commands: " + dispatcher.getRoot().getChildren().stream().map(n -> "/" + n.getName()).toList());
    }

    /** Calls the mod's constructor, handing in the mod bus and its container for the parameters that ask. */
    private static ModContainer construct(Class<?> type, ModContainer container) throws Exception {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? container.getEventBus() : container).toArray();
        constructor.newInstance(args);
        return container;
    }

    void handle(String line) throws Exception {
        String[] words = line.split(" +");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "login" -> login(words[1], words.length > 2 && words[2].equals("op"));
            case "as" -> acting = online(words[1]);
            case "logout" -> {
                ServerPlayer player = player();
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                player.discard();
                acting = null;
                System.out.println(player.getScoreboardName() + " left the game");
            }
            case "console" -> command(rest, new CommandSourceStack(null, 4));
            case "suggest" -> {
                List<String> found = dispatcher.getCompletionSuggestions(rest.replaceFirst("^/", ""), source()).join()
                        .getList().stream().map(Suggestion::getText).toList();
                System.out.println("Suggestions: " + (found.isEmpty() ? "none" : String.join(", ", found)));
            }
            case "give" -> {
                Item item = constant(Items.class, words[1], Item.class);
                ItemStack stack = new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
                System.out.println("Gave " + stack + " to " + player().getScoreboardName());
                take(player(), stack);
            }
            case "inv" -> {
                Inventory inventory = player().getInventory();
                for (int i = 0; i < inventory.items.size(); i++) {
                    ItemStack stack = inventory.items.get(i);
                    if (!stack.isEmpty() || i == inventory.selected) {
                        System.out.println("  slot " + i + (i == inventory.selected ? " (main hand): " : ": ") + stack);
                    }
                }
                System.out.println("  off hand: " + inventory.offhand);
            }
            case "select" -> {
                int slot = Integer.parseInt(words[1]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("Pick a hotbar slot from 0 to 8");
                player().getInventory().selected = slot;
            }
            case "swap" -> {
                Inventory inventory = player().getInventory();
                ItemStack main = inventory.getSelected();
                inventory.items.set(inventory.selected, inventory.offhand);
                inventory.offhand = main;
                System.out.println("Main hand: " + inventory.getSelected() + "; off hand: " + inventory.offhand);
            }
            case "use" -> {
                ItemStack stack = player().getMainHandItem();
                if (stack.isEmpty()) throw new IllegalStateException("Nothing in the main hand");
                System.out.println("(use: " + stack.getItem().use(level, player(), InteractionHand.MAIN_HAND)
                        .getResult().name().toLowerCase() + ")");
            }
            case "tooltip" -> {
                ItemStack stack = player().getMainHandItem();
                if (stack.isEmpty()) throw new IllegalStateException("Nothing in the main hand");
                List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
                stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
                lines.forEach(c -> System.out.println("  " + c.toConsole()));
            }
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "click" -> {
                Block block = constant(Blocks.class, words[1], Block.class);
                level.setBlockAndUpdate(IN_FRONT, block.defaultBlockState());
                // A listener's cancellation result is never read; cancelling only skips the screen
                // message.
                if (!post(new PlayerInteractEvent.RightClickBlock(player(), InteractionHand.MAIN_HAND, IN_FRONT))) {
                    System.out.println(player().getScoreboardName() + " opens the " + words[1] + " screen");
                }
            }
            case "break" -> {
                Block block = constant(Blocks.class, words[1], Block.class);
                if (!post(new BlockEvent.BreakEvent(level, IN_FRONT, block.defaultBlockState(), player()))) {
                    System.out.println(player().getScoreboardName() + " breaks the " + words[1]);
                }
            }
            case "open" -> open(words[1], words.length > 2 ? ResourceLocation.parse(words[2]) : null);
            case "spawn" -> {
                EntityType<?> type = constant(EntityType.class, words[1], EntityType.class);
                Entity entity = type.create(level);
                if (entity == null) throw new IllegalArgumentException("Cannot spawn " + words[1]);
                entity.setPos(words.length > 2 ? Integer.parseInt(words[2]) : 2, 64, 0);
                level.addFreshEntity(entity);
                System.out.println("Spawned " + name(entity) + " at x=" + (int) entity.getX());
                if (entity instanceof Mob mob) mob.aiStep();
            }
            case "interact" -> {
                Entity target = entity(words[1]);
                if (!post(new PlayerInteractEvent.EntityInteract(player(), InteractionHand.MAIN_HAND, target))) {
                    target.interact(player(), InteractionHand.MAIN_HAND);
                }
            }
            case "attack" -> {
                Entity target = entity(words[1]);
                if (!post(new AttackEntityEvent(player(), target))) {
                    System.out.println(player().getScoreboardName() + " hits " + name(target));
                }
            }
            case "trade" -> trade(Integer.parseInt(words[1]));
            case "status" -> {
                Player p = player();
                System.out.println(p.getScoreboardName() + ": experience " + p.totalExperience
                        + ", main hand " + p.getMainHandItem() + ", off hand " + p.getOffhandItem());
                for (MobEffectInstance effect : p.getActiveEffects()) {
                    String key = "effect." + effect.getEffect().getRegisteredName().replace(':', '.');
                    System.out.println("  effect " + Component.translatable(key).getString()
                            + ": " + effect.getDuration() + " ticks left");
                }
            }
            case "creative" -> toolsTab.forEach(stack -> System.out.println("  " + stack.getHoverName().getString()));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                command(line.substring(1), source());
            }
        }
    }

    private void login(String name, boolean op) {
        ServerPlayer player = players.computeIfAbsent(name, n -> new ServerPlayer(level, n));
        if (level.getEntity(player.getId()) != null) throw new IllegalStateException(name + " is already logged in");
        // Ops get level 2 here; a dedicated server's op-permission-level defaults to 4.
        player.permissionLevel = op ? 2 : 0;
        player.setPos(0, 64, 0);
        level.addFreshEntity(player);
        acting = player;
        System.out.println(name + " joined the game" + (op ? " (op)" : ""));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private ServerPlayer online(String name) {
        ServerPlayer player = players.get(name);
        if (player == null || level.getEntity(player.getId()) == null) {
            throw new IllegalStateException(name + " is not logged in");
        }
        return player;
    }

    private ServerPlayer player() {
        if (acting == null) throw new IllegalStateException("No player: type login NAME first");
        return acting;
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(player(), player().permissionLevel);
    }

    private void command(String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    /** Posts a game event; true when a listener cancelled it. */
    private static boolean post(ICancellableEvent event) {
        return ((ICancellableEvent) NeoForge.EVENT_BUS.post((net.neoforged.bus.api.Event) event)).isCanceled();
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tickTime();
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof ServerPlayer player) {
                    player.tick();
                    // Only Post is fired; NeoForge also fires PlayerTickEvent.Pre before the
                    // player's tick.
                    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
                } else if (entity instanceof Mob mob) {
                    mob.aiStep();
                }
            }
        }
        System.out.println("Ticked " + ticks + " (game time " + level.getGameTime() + ")");
    }

    /** Rolls the table's loot into the container (the table is loaded, with its event, on first use). */
    private void open(String container, ResourceLocation table) {
        if (!container.equals("chest") && !container.equals("shulker_box")) {
            throw new IllegalArgumentException("Open a chest or a shulker_box");
        }
        // Tables load lazily, with their event, on first open; the game loads every table, firing
        // LootTableLoadEvent for each, when data packs load.
        List<ItemStack> loot = table == null ? List.of() : lootTables.computeIfAbsent(table, id -> {
            LootTable loaded = new LootTable();
            NeoForge.EVENT_BUS.post(new LootTableLoadEvent(id, loaded));
            return loaded;
        }).getRandomItems(level.getRandom());
        Player player = player();
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player,
                container.equals("chest") ? new ChestMenu() : new ShulkerBoxMenu()));
        System.out.println(player.getScoreboardName() + " opens the " + container + ": "
                + (loot.isEmpty() ? "empty" : loot.stream().map(ItemStack::toString).toList()));
        loot.forEach(stack -> take(player, stack));
    }

    /** The host's part of trading: checks the offer and the cost, swaps the items and tells the merchant. */
    private void trade(int index) {
        Player player = player();
        if (!(player.containerMenu instanceof MerchantMenu menu)) {
            throw new IllegalStateException("No trading screen is open");
        }
        Merchant merchant = menu.trader;
        if (merchant.getTradingPlayer() != player) {
            player.containerMenu = null;
            throw new IllegalStateException("The trading screen has closed");
        }
        MerchantOffer offer = merchant.getOffers().get(index - 1);
        // Only the first cost is charged, taken from the main inventory list; the game's merchant
        // screen also charges the second cost and takes payment from its payment slots.
        ItemStack cost = offer.getItemCostA().itemStack();
        int have = player.getInventory().items.stream().filter(s -> s.is(cost.getItem()))
                .mapToInt(ItemStack::getCount).sum();
        if (offer.isOutOfStock()) throw new IllegalStateException("That offer is sold out");
        if (have < cost.getCount()) throw new IllegalStateException("You need " + cost + " (you have " + have + ")");
        int owed = cost.getCount();
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(cost.getItem())) {
                int paid = Math.min(owed, stack.getCount());
                stack.shrink(paid);
                owed -= paid;
            }
        }
        System.out.println(player.getScoreboardName() + " trades " + cost + " for " + offer.getResult());
        take(player, offer.getResult().copy());
        merchant.notifyTrade(offer);
    }

    private static void take(Player player, ItemStack stack) {
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    private Entity entity(String number) {
        Entity entity = level.getEntity(Integer.parseInt(number));
        if (entity == null) throw new IllegalArgumentException("No entity #" + number);
        return entity;
    }

    private static String name(Entity entity) {
        return entity.getDisplayName().getString() + " #" + entity.getId();
    }

    /** A vanilla constant by its id, e.g. gold_ingot is Items.GOLD_INGOT. */
    private static <T> T constant(Class<?> holder, String id, Class<T> type) {
        try {
            return type.cast(holder.getField(id.toUpperCase()).get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown " + type.getSimpleName().toLowerCase() + ": " + id);
        }
    }
}
