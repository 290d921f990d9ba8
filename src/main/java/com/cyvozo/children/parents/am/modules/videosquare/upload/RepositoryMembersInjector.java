/*
 * Gives an existing VideoUploadTask its upload repository. injectMembers takes one repository from
 * the provider on each call and passes it through injectRepository, which writes the task's
 * package-visible field directly.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RepositoryMembersInjector implements MembersInjector<VideoUploadTask> {
  private final Provider<VideoUploadRepository> repositoryProvider;

  public RepositoryMembersInjector(Provider<VideoUploadRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VideoUploadTask> create(Provider<VideoUploadRepository> repositoryProvider) {
    return new RepositoryMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VideoUploadTask instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can assign it without an injector
   * instance; no null check is made.
   */
  public static void injectRepository(VideoUploadTask instance, VideoUploadRepository repository) {
    instance.repository = repository;
  }
}
