/*
 * Supplies the Gson instance that NetworkModule.provideGson builds, for injection wherever Gson is
 * requested.
 */
package com.cyvozo.children.parents.am.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Needs no dependencies; this factory keeps no instance, so every get() calls
 * provideGson again.
 */
public final class NetworkFactory
  implements Factory<Gson>
{
  /**
   * The only state; every Gson comes from this module.
   */
  private final NetworkModule module;
  
  public NetworkFactory(NetworkModule paramNetworkModule)
  {
    this.module = paramNetworkModule;
  }
  
  public static NetworkFactory create(NetworkModule paramNetworkModule)
  {
    return new NetworkFactory(paramNetworkModule);
  }
  
  /**
   * Static form for callers holding the module directly; like get(), it throws
   * NullPointerException if provideGson returns null.
   */
  public static Gson proxyProvideNetwork(NetworkModule paramNetworkModule)
  {
    return Preconditions.checkNotNull(paramNetworkModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Gson get()
  {
    return Preconditions.checkNotNull(this.module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
