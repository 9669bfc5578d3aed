/*
 * Declares the Hilt dependency-injection component tree as Dagger components, subcomponents and
 * the modules that link them. SingletonC is the root. Each builder module names one subcomponent
 * and binds its Builder to Hilt's generic builder type, which makes that subcomponent a child of
 * whichever component installs the module. The chain runs SingletonC to ActivityRetainedC and
 * ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and
 * FragmentC to ViewWithFragmentC. Dagger generates the concrete classes, and a child is built only
 * from an existing parent, so components are created top down.
 */
package com.melvalia.audio;

import com.melvalia.audio.di.RepositoryModule;
import com.melvalia.audio.media_player.service.MediaService_GeneratedInjector;
import com.melvalia.audio.ui.screens.album.AlbumDetailViewModel_HiltModules;
import com.melvalia.audio.ui.screens.album.pages.LikeAlbumPageViewModel_HiltModules;
import com.melvalia.audio.ui.screens.announcer.AnnouncerAlbumPageViewModel_HiltModules;
import com.melvalia.audio.ui.screens.bookshelf.pages.BookshelfPageViewModel_HiltModules;
import com.melvalia.audio.ui.screens.bookshelf.pages.JumpPlayerViewModel_HiltModules;
import com.melvalia.audio.ui.screens.bookshelf.pages.PlayHistoryPageViewModel_HiltModules;
import com.melvalia.audio.ui.screens.category.CategoryViewModel_HiltModules;
import com.melvalia.audio.ui.screens.homepage.HomepageViewModel_HiltModules;
import com.melvalia.audio.ui.screens.homepage.pages.HomeViewModel_HiltModules;
import com.melvalia.audio.ui.screens.homepage.pages.UpdateViewModel_HiltModules;
import com.melvalia.audio.ui.screens.main.MainActivity_GeneratedInjector;
import com.melvalia.audio.ui.screens.main.MainViewModel_HiltModules;
import com.melvalia.audio.ui.screens.mine.MineViewModel_HiltModules;
import com.melvalia.audio.ui.screens.mine.cache.ClearCacheDialogViewModel_HiltModules;
import com.melvalia.audio.ui.screens.mine.feedback.FeedbackViewModel_HiltModules;
import com.melvalia.audio.ui.screens.mine.notice.MineNoticeViewModel_HiltModules;
import com.melvalia.audio.ui.screens.mine.pleaseAlbum.PleaseAlbumViewModel_HiltModules;
import com.melvalia.audio.ui.screens.player.MediaPlayerViewModel_HiltModules;
import com.melvalia.audio.ui.screens.player.TrackPlayerViewModel_HiltModules;
import com.melvalia.audio.ui.screens.search.SearchViewModel_HiltModules;
import com.melvalia.audio.ui.screens.tag.TagAlbumPageViewModel_HiltModules;
import com.melvalia.audio.ui.screens.update.UpdateDialogViewModel_HiltModules;
import com.melvalia.audio.ui.screens.user.edit.UserEditViewModel_HiltModules;
import com.melvalia.audio.ui.screens.user.login.LoginViewModel_HiltModules;
import com.melvalia.audio.ui.screens.user.register.RegisterViewModel_HiltModules;
import com.melvalia.audio.ui.screens.welcome.WelcomeViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class AudioApp_HiltComponents {
    /**
     * Private so the class serves only as a namespace for the nested component types.
     */
    private AudioApp_HiltComponents() {
    }

    @Subcomponent
    @ViewScoped
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        /**
         * ViewWithFragmentCBuilderModule binds this to ViewWithFragmentComponentBuilder, so a
         * request for the generic builder through FragmentC's entry point yields this one.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    @Subcomponent(modules = {ViewWithFragmentCBuilderModule.class})
    @FragmentScoped
    public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {

        // Reached as FragmentComponentBuilder, which FragmentCBuilderModule binds and ActivityC
        // exposes.
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Child of ActivityC for views not tied to a fragment. With no modules, it carries only
     * bindings inherited from ActivityC and its ancestors.
     */
    @Subcomponent
    @ViewScoped
    public static abstract class ViewC implements ViewComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Built from ActivityRetainedC, one per ViewModel. Each BindsModule adds its ViewModel's
     * provider to the map exposed by ViewModelFactoriesEntryPoint, while the matching KeyModule
     * sits in ActivityRetainedC, so both lists must change together. RepositoryModule is installed
     * only here, so its bindings are visible to ViewModels but not to activities, services or the
     * singleton component.
     */
    @Subcomponent(modules = {AlbumDetailViewModel_HiltModules.BindsModule.class, AnnouncerAlbumPageViewModel_HiltModules.BindsModule.class, BookshelfPageViewModel_HiltModules.BindsModule.class, CategoryViewModel_HiltModules.BindsModule.class, ClearCacheDialogViewModel_HiltModules.BindsModule.class, FeedbackViewModel_HiltModules.BindsModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, HomeViewModel_HiltModules.BindsModule.class, HomepageViewModel_HiltModules.BindsModule.class, JumpPlayerViewModel_HiltModules.BindsModule.class, LikeAlbumPageViewModel_HiltModules.BindsModule.class, LoginViewModel_HiltModules.BindsModule.class, MainViewModel_HiltModules.BindsModule.class, MediaPlayerViewModel_HiltModules.BindsModule.class, MineNoticeViewModel_HiltModules.BindsModule.class, MineViewModel_HiltModules.BindsModule.class, PlayHistoryPageViewModel_HiltModules.BindsModule.class, PleaseAlbumViewModel_HiltModules.BindsModule.class, RegisterViewModel_HiltModules.BindsModule.class, RepositoryModule.class, SearchViewModel_HiltModules.BindsModule.class, TagAlbumPageViewModel_HiltModules.BindsModule.class, TrackPlayerViewModel_HiltModules.BindsModule.class, UpdateDialogViewModel_HiltModules.BindsModule.class, UpdateViewModel_HiltModules.BindsModule.class, UserEditViewModel_HiltModules.BindsModule.class, WelcomeViewModel_HiltModules.BindsModule.class})
    @ViewModelScoped
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

        // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule inside ActivityRetainedC.
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    @Subcomponent(modules = {FragmentCBuilderModule.class, ViewCBuilderModule.class, HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class})
    @ActivityScoped
    public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    @Subcomponent(modules = {AlbumDetailViewModel_HiltModules.KeyModule.class, AnnouncerAlbumPageViewModel_HiltModules.KeyModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, BookshelfPageViewModel_HiltModules.KeyModule.class, CategoryViewModel_HiltModules.KeyModule.class, ClearCacheDialogViewModel_HiltModules.KeyModule.class, FeedbackViewModel_HiltModules.KeyModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HomeViewModel_HiltModules.KeyModule.class, HomepageViewModel_HiltModules.KeyModule.class, JumpPlayerViewModel_HiltModules.KeyModule.class, LikeAlbumPageViewModel_HiltModules.KeyModule.class, LoginViewModel_HiltModules.KeyModule.class, MainViewModel_HiltModules.KeyModule.class, MediaPlayerViewModel_HiltModules.KeyModule.class, MineNoticeViewModel_HiltModules.KeyModule.class, MineViewModel_HiltModules.KeyModule.class, PlayHistoryPageViewModel_HiltModules.KeyModule.class, PleaseAlbumViewModel_HiltModules.KeyModule.class, RegisterViewModel_HiltModules.KeyModule.class, SearchViewModel_HiltModules.KeyModule.class, TagAlbumPageViewModel_HiltModules.KeyModule.class, TrackPlayerViewModel_HiltModules.KeyModule.class, UpdateDialogViewModel_HiltModules.KeyModule.class, UpdateViewModel_HiltModules.KeyModule.class, UserEditViewModel_HiltModules.KeyModule.class, WelcomeViewModel_HiltModules.KeyModule.class})
    @ActivityRetainedScoped
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    @Subcomponent
    @ServiceScoped
    public static abstract class ServiceC implements MediaService_GeneratedInjector, ServiceComponent, GeneratedComponent {

        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    @Component(modules = {ApplicationContextModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class})
    @Singleton
    public static abstract class SingletonC implements AudioApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    @dagger.Module(subcomponents = {ViewWithFragmentC.class})
    interface ViewWithFragmentCBuilderModule {
        // Abstract binding with no body: Dagger supplies ViewWithFragmentC.Builder wherever
        // ViewWithFragmentComponentBuilder is requested.
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC, which makes FragmentC its child.
     */
    @dagger.Module(subcomponents = {FragmentC.class})
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    /**
     * Installed in ActivityC, which makes ViewC its child.
     */
    @dagger.Module(subcomponents = {ViewC.class})
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC rather than ActivityC, so a ViewModel's component hangs off
     * the retained component and survives activity recreation.
     */
    @dagger.Module(subcomponents = {ViewModelC.class})
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, so each ActivityC is created beneath the retained component.
     */
    @dagger.Module(subcomponents = {ActivityC.class})
    interface ActivityCBuilderModule {
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    /**
     * Installed in SingletonC, making ActivityRetainedC its direct child.
     */
    @dagger.Module(subcomponents = {ActivityRetainedC.class})
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    /**
     * Installed in SingletonC, giving services a branch separate from the activity chain.
     */
    @dagger.Module(subcomponents = {ServiceC.class})
    interface ServiceCBuilderModule {
        // Lets ServiceComponentManager, reached through SingletonC's entry point, obtain a
        // ServiceC builder.
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
