// Stand-in for Minecraft's Merchant.
package net.minecraft.world.item.trading;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    void setTradingPlayer(@Nullable Player player);

    @Nullable
    Player getTradingPlayer();

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);

    void notifyTrade(MerchantOffer offer);

    void notifyTradeUpdated(ItemStack stack);

    int getVillagerXp();

    void overrideXp(int xp);

    boolean showProgressBar();

    SoundEvent getNotifyTradeSound();

    boolean isClientSide();

    /** Opens the trading screen: the console shows its numbered offers. */
    default void openTradingScreen(Player player, Component title, int level) {
        // Sets the menu directly and ignores level; Minecraft opens the menu through the player
        // and sends it the offers with that level.
        player.containerMenu = new MerchantMenu(this);
        System.out.println("== " + title.getString() + " trades ==");
        MerchantOffers offers = getOffers();
        for (int i = 0; i < offers.size(); i++) {
            System.out.println("  " + (i + 1) + ") " + offers.get(i));
        }
    }
}
