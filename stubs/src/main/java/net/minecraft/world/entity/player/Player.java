// Stand-in for Minecraft's Player: inventory, hands, cooldowns, experience, messages.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public int totalExperience;
    /** The open screen, or null. */
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /** Chat, or the action bar above the hotbar. */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[" + name + (actionBar ? " action bar] " : "] ") + message.toConsole());
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    public void giveExperiencePoints(int amount) {
        // Only the total grows here; Minecraft also raises experienceLevel and the progress bar.
        totalExperience += amount;
    }

    /** Throws the stack on the ground at the player's feet. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        // Only printed here; no item entity is spawned, unlike Minecraft.
        System.out.println(name + " drops " + stack + " on the ground");
    }

    /** One game tick of the player: effects and cooldowns. */
    public void tick() {
        tickEffects();
        cooldowns.tick();
    }
}
