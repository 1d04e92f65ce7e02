/*
 * Starts the program: main chooses an application definition from the arguments and stores it
 * statically, then the private constructor's init sets Mac properties, builds the data-source
 * model, loads the license, opens the data-source chooser and, for a demo or expired license, the
 * license window. The license checker, license and features model are created lazily per instance;
 * the log windows, about frame and license window live in static fields created on first use, so
 * any code can log through static calls.
 */
package com.zalsanix.application;

import com.zalsanix.license.License;
import com.zalsanix.license.LicenseChecker;
import com.zalsanix.license.LicenseCheckerFile;
import com.zalsanix.model.tablemodel.LicenseFeaturesModel;
import com.zalsanix.model.tablemodel.RegisteredDataSourceModel;
import com.zalsanix.module.about.AboutFrame;
import com.zalsanix.module.license.LicenseFrame;
import com.zalsanix.module.log.ErrorsLog;
import com.zalsanix.module.log.MessagesLog;
import com.zalsanix.module.login.DataSourceChooser;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import net.roydesign.app.Application;

/**
 * This is the main application class for ZalsaNix (the core of
 * the ZalsaNix, FileMaker2OpenBase, SQL2OpenBase and SQL2FileMaker applications).
 */
public class ZalsaNix extends Application {

	/**
	 * Must be set before the constructor runs, because init and the license lookups read it; main
	 * sets it first.
	 */
	public static ApplicationDefinition _applicationDefinition;

	private LicenseFeaturesModel _licenseFeaturesModel;

	private RegisteredDataSourceModel _registeredDataSourceModel;

	private License _license;

	private LicenseCheckerFile _licenseChecker;

	private static ErrorsLog _errorsLog;

	private static MessagesLog _messagesLog;

	private static AboutFrame _aboutThisApp;

	/** The windows which shows the license info. */
	private static LicenseFrame _licenseWindow;

	private ZalsaNix(){
		init();
	}

	private void init(){
		// These properties are read when AWT starts, so they have to be set before any window is
		// created.
		System.setProperty("com.apple.mrj.application.apple.menu.about.name",_applicationDefinition.getApplicationName());
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		System.setProperty("apple.awt.brushMetalLook", "true");
		System.setProperty("apple.awt.showGrowBox", "false");

		_registeredDataSourceModel = new RegisteredDataSourceModel(_applicationDefinition);

		// getLicense caches the result, so later calls from other windows get this same object
		// until setLicense replaces it.
		License license = getLicense();
		showDataSourceChooser();
		if (license.isDemo() || license.hasExpired()){
			showLicenseWindow();
		}
	}

	/**
	 * Returns an ImageIcon loaded from the images resource directory.
	 */
	public static Icon getIcon(Object o,String iconName) {
		// The path is relative to the class loader root: "export.gif" becomes "images/export.gif".
		ClassLoader cldr = o.getClass().getClassLoader();
		return new ImageIcon(cldr.getResource("images/"+iconName));
	}

	public LicenseChecker getLicenseChecker(){
		if (_licenseChecker == null) {
			String licenseFileName = _applicationDefinition.getLicenseFileName();
			_licenseChecker = new LicenseCheckerFile(licenseFileName);
		}
		return _licenseChecker;
	}

	/**
	 * Returns the license object obtained from the license checker for this
	 * application type.
	 */
	public License getLicense(){
		if (_license == null){
			_license = getLicenseChecker().getLicense(_applicationDefinition.getApplicationType());
		}
		return _license;
	}

	/**
	 * Replaces the current license.
	 */
	public void setLicense(License license){
		// Passing null makes the next getLicense ask the checker again.
		_license = license;
	}

	/**
	 * Returns the model class that contains the registered data sources : the ones from which we can
	 * import data AND to which we can export data.
	 */
	public RegisteredDataSourceModel getRegisteredDataSourceModel(){
		return _registeredDataSourceModel;
	}

	/** Returns the model class that contain the license features and capabilities. */
	public LicenseFeaturesModel getLicenseFeaturesModel(){
		if (_licenseFeaturesModel == null) {
			_licenseFeaturesModel = new LicenseFeaturesModel(this);
		}
		return _licenseFeaturesModel;
	}

	/**
	 * The first call only constructs the frame; later calls call show on the kept instance.
	 */
	public static void showAboutInfo() {
		if (_aboutThisApp == null) {
			_aboutThisApp = new AboutFrame();
		} else {
			_aboutThisApp.show();
		}
	}

	public void showLicenseWindow() {
		if (_licenseWindow == null) {
			_licenseWindow = new LicenseFrame(this);
		}
		_licenseWindow.show();
	}

	public void showDataSourceChooser() {
		// A new chooser is created on every call; no reference to it is kept here.
		new DataSourceChooser(this);
	}

	public static void showErrorsLog(){
		if (_errorsLog == null){
			_errorsLog = new ErrorsLog();
		}
		_errorsLog.showLog();
	}

	public static void showMessagesLog(){
		if (_messagesLog == null){
			_messagesLog = new MessagesLog();
		}
		_messagesLog.showLog();
	}

	public static void addToErrorsLog(Exception ex){
		// Created on demand so exceptions can be logged before the log window has ever been
		// opened.
		if (_errorsLog == null){
			_errorsLog = new ErrorsLog();
		}
		_errorsLog.addObject(ex);
	}

	public static void addToMessagesLog(String message){
		if (_messagesLog == null){
			_messagesLog = new MessagesLog();
		}
		_messagesLog.addObject(message);
	}

	public static void showErrorsLogWithLastException(){
		showErrorsLog();
		// showErrorsLog has just created the log if it was missing, so the field is non-null here.
		_errorsLog.selectLastObject();
	}

	public static void addToErrorsLogAndShow(Exception ex){
		// Adding first means the last object selected is this exception.
		addToErrorsLog(ex);
		showErrorsLogWithLastException();
	}


	public static void quit(){
		System.exit(0);
	}

	public static void main(String[] args){

		String applicationKey = null;
		// Exactly one argument is used as the key; none or several fall back to zalsanix. An
		// unknown key such as "foo" gives null from the factory and is replaced below by the
		// zalsanix definition.
		if (args.length == 1){
			applicationKey = args[0];
		} else {
			applicationKey = ApplicationFactory.ZALSANIX;
		}
		_applicationDefinition = ApplicationFactory.getApplicationDefinition(applicationKey);
		if (_applicationDefinition == null){
			_applicationDefinition = ApplicationFactory.getApplicationDefinition(ApplicationFactory.ZALSANIX);
		}
		new ZalsaNix();
	}

}
