/*
 * Lets a single pillager act as a vanilla merchant with a fixed list of gold-priced trades.
 * ParleyEvents creates one instance per pillager, sets the trading player and opens the screen.
 * The trade screen reads getOffers, and each completed trade goes through notifyTrade, which
 * counts a use and plays the celebrate sound at the pillager's position.
 */
package com.example.manuals;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Wraps a {@link Pillager} as a {@link Merchant} so it can run a trade screen
 * while a truce is held.
 */
public class PillagerMerchant implements Merchant {

    private final Pillager pillager;
    /**
     * Built once per instance, so use counts last as long as the instance; overrideOffers replaces
     * the whole list.
     */
    private MerchantOffers offers;
    @Nullable
    private Player tradingPlayer;
    private int xp;

    public PillagerMerchant(Pillager pillager) {
        this.pillager = pillager;
        this.offers = defaultOffers();
    }

    /** Fixed set of trades, all paid in gold ingots. */
    private static MerchantOffers defaultOffers() {
        MerchantOffers list = new MerchantOffers();
        // Each line gives gold ingots paid, item received and uses before the trade runs out; for
        // example, 5 ingots buy 16 arrows up to 8 times.
        list.add(offer(Items.GOLD_INGOT, 6, new ItemStack(Items.WHITE_BANNER), 4));
        list.add(offer(Items.GOLD_INGOT, 5, new ItemStack(Items.ARROW, 16), 8));
        list.add(offer(Items.GOLD_INGOT, 10, new ItemStack(Items.EMERALD, 3), 6));
        list.add(offer(Items.GOLD_INGOT, 14, new ItemStack(Items.CROSSBOW), 2));
        list.add(offer(Items.GOLD_INGOT, 16, new ItemStack(Items.IRON_AXE), 2));
        list.add(offer(Items.GOLD_INGOT, 20, new ItemStack(Items.OMINOUS_BOTTLE), 1));
        return list;
    }

    private static MerchantOffer offer(Item currency, int price, ItemStack result, int maxUses) {
        // Zero XP and a zero price multiplier, so trades give no experience and prices stay fixed.
        return new MerchantOffer(new ItemCost(currency, price), result, maxUses, 0, 0.0F);
    }

    public Pillager getPillager() {
        return pillager;
    }

    public void setTradingPlayer(@Nullable Player player) {
        this.tradingPlayer = player;
    }

    @Nullable
    @Override
    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    @Override
    public MerchantOffers getOffers() {
        return offers;
    }

    @Override
    public void overrideOffers(MerchantOffers newOffers) {
        this.offers = newOffers;
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
        // Counts a use, and the offer is out of stock once uses reach maxUses; with no restock, a
        // sold-out trade stays sold out.
        offer.increaseUses();
        pillager.level().playSound(null, pillager.getX(), pillager.getY(), pillager.getZ(),
                SoundEvents.PILLAGER_CELEBRATE, pillager.getSoundSource(), 1.0F, 1.0F);
    }

    @Override
    public void notifyTradeUpdated(ItemStack stack) {
        // no XP / restock system on a pillager trader
    }

    @Override
    public int getVillagerXp() {
        return xp;
    }

    @Override
    public void overrideXp(int amount) {
        this.xp = amount;
    }

    @Override
    public boolean showProgressBar() {
        // Hides the villager level bar, since this merchant has no levels.
        return false;
    }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.PILLAGER_CELEBRATE;
    }

    @Override
    public boolean isClientSide() {
        return pillager.level().isClientSide;
    }
}
