/*
 * Gives empty bodies for the HomeContract.IView callbacks shown here, bound to a
 * HomeContract.IPresenter, so subclasses override only the results they use. Each callback ignores
 * its argument, so any result a subclass does not handle is dropped without error.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.HomeContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.VersionInfo;

import java.util.List;

public class HomeModuleFragment extends AppFragment<HomeContract.IPresenter> implements HomeContract.IView {
    
    /**
     * FinMenuListFragment overrides this to fill its grid; here the menus are discarded.
     */
    @Override
    public void showMenus(List<HomeModule.Menu> menus) {
        
    }
    
    @Override
    public void showBanners(List<Banner> banners) {
        
    }
    
    @Override
    public void showAnnouncements(List<Msg> msgs) {
        
    }
    
    @Override
    public void showHomeMenus(HomeModule.HomeMenu homeMenus) {
    
    }
    
    @Override
    public void showMyCarInfo(UserModule.MyCarInfo carInfo) {
        
    }
    
    @Override
    public void showWeather(HomeModule.Weather weather) {
        
    }
    
    @Override
    public void onVersionInfoAvailable(VersionInfo result) {
        
    }
    
    /**
     * Both the success flag and the message are ignored unless a subclass overrides this.
     */
    @Override
    public void onUnbindResult(boolean succ, String msg) {
        
    }
    
    @Override
    public void showAdBanners(List<Banner> banners) {
        
    }
    
    @Override
    public void showThingsAdBanners(List<Banner> banners) {
        
    }
    
    @Override
    public void showMyCarInfo2(UserModule.MyCarInfo2 info) {
        
    }
    
    @Override
    public void showQBHomeData(HomeModule.HomeV2 info) {
        
    }
}
