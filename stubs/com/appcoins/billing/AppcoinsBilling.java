// Stand-in for the AppCoins billing interface, which no registry serves: Shop only names this type.
package com.appcoins.billing;

public interface AppcoinsBilling
{
}
