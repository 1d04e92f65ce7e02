package com.zalsanix.datasource;

import com.zalsanix.module.login.FileMakerLoginPanel;
import com.zalsanix.module.login.LoginPanel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * FileMaker database
 *
 */
public class FileMakerDataSource extends JDBCDataSource {

    /**
     * Returns the data sources' name
     *
     * @return String
     */
    public String getDataSourceName() {
        return "FileMaker";
    }

    /**
     * Returns the class name of the SequeLink JDBC driver
     *
     * @return String
     */
    public String getDriverClassName() {

        return "com.ddtek.jdbc.sequelink.SequeLinkDriver";
    }

    /**
     * Returns the JDBC:FileMaker server port
     *
     * @return String
     */
    protected String getServerPort() {
        // The cast only succeeds while getLoginPanel returns a FileMakerLoginPanel; a subclass
        // returning another panel type would fail here with ClassCastException.
        return ((FileMakerLoginPanel) getLoginPanel()).getServerPort();
    }

    /**
     * Sets the JDBC:FileMaker server port.
     *
     * @param value
     *            String
     */
    protected void setServerPort(String value) {
        ((FileMakerLoginPanel) getLoginPanel()).setServerPort(value);
    }

    /**
     * Constructs the target host URL
     *
     * @return String
     */
    protected String getURL() {

        return "jdbc:sequelink://" + getHost() + ":" + getServerPort();

    }

    /**
     * Save the DataSource parameters.
     *
     * @param writer
     *            BufferedWriter
     * @throws IOException
     */
    public void saveParameters(BufferedWriter writer) throws IOException {

        // Writes only what the superclass writes; the server port kept by the login panel is not
        // saved here.
        super.saveParameters(writer);
    }

    /**
     * Load the DataSource parameters.
     *
     * @param reader
     *            BufferedReader
     * @throws IOException
     */
    public void loadParameters(BufferedReader reader) throws IOException {

        super.loadParameters(reader);
    }

    /**
     * Returns the login panel
     *
     * @return LoginPanel
     */
    public LoginPanel getLoginPanel() {

        // Created on first use and then reused, so a port set through setServerPort stays on the
        // same panel.
        if (loginPanel == null) {
            loginPanel = new FileMakerLoginPanel();
        }

        return loginPanel;

    }

}
