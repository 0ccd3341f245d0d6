// Stand-in for Minecraft's MerchantMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.trading.Merchant;

public class MerchantMenu extends AbstractContainerMenu {
    /**
     * Public here; Minecraft's trader field is private.
     */
    public final Merchant trader;

    public MerchantMenu(Merchant trader) {
        this.trader = trader;
    }
}
