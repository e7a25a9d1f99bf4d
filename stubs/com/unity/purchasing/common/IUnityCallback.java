// Stand-in for Unity IAP's callback into the game (a billing service, not rebuilt); nothing here
// calls it.
package com.unity.purchasing.common;

public interface IUnityCallback {
}
