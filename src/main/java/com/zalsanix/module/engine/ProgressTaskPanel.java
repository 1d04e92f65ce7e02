/*
 * A task label sits above a progress bar, and both can be updated from any thread. Each public
 * method stores its argument in a field and hands a prebuilt Runnable to the Swing event thread.
 * initProgressBar waits until its Runnable has run, while the other methods queue theirs and
 * return at once. The event queue runs Runnables in the order they were queued, so increments
 * queued after initProgressBar returns apply to the freshly reset bar. A maximum of zero or less
 * leaves the bar untouched and turns every increment into a no-op.
 */
package com.zalsanix.module.engine;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressTaskPanel extends JPanel {

    private JLabel label;
    private JProgressBar progressBar;

    private int progressBarMaxValue;
    private String taskName;

    /**
     * Built once in the constructor and reused on every call; each one reads the fields above at
     * the moment it runs on the event thread, not when it is queued.
     */
    private Runnable initProgressBar;
    private Runnable setTaskName;
    private Runnable incrementProgressBar;
    private Runnable clearTask;

    public ProgressTaskPanel() {
        createGUI();
        initProgressBar = new Runnable() {

            public void run() {
                // With a maximum of zero or less, the bar keeps its old maximum and value, and the
                // string is not painted.
                if (progressBarMaxValue > 0) {
                    progressBar.setMaximum(progressBarMaxValue);
                    progressBar.setValue(0);
                    progressBar.setStringPainted(true);
                }
            }
        };
        clearTask = new Runnable() {

            public void run() {
                progressBar.setValue(0);
                progressBar.setStringPainted(false);
                label.setText("");
            }
        };
        setTaskName = new Runnable() {

            public void run() {
                label.setText(taskName);
            }
        };
        incrementProgressBar = new Runnable() {

            public void run() {
                if (progressBarMaxValue > 0) {
                    // The next value comes from the bar itself: with maximum 10 and value 3 it
                    // becomes 4, and increments past 10 stay at 10 because the bar's default model
                    // clamps its value to the maximum.
                    int value = progressBar.getValue() + 1;
                    progressBar.setValue(value);
                }
            }
        };
    }

    private void createGUI() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        label = new JLabel();
        label.setPreferredSize(new Dimension(400, 25));
        panel.add(label);
        add(panel);

        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(400, 25));
        add(progressBar);
    }

    public void initProgressBar(int progressBarMaxValue) {
        this.progressBarMaxValue = progressBarMaxValue;
        try {
            // Blocks the caller until the bar is reset, so anything the caller queues afterwards
            // sees the new maximum.
            SwingUtilities.invokeAndWait(initProgressBar);
        } catch (Exception e) {
        }
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
        // The label shows taskName as it is when the Runnable runs, so two quick calls may both
        // show the second name.
        SwingUtilities.invokeLater(setTaskName);
    }

    public void incrementProgressBar() {
        SwingUtilities.invokeLater(incrementProgressBar);
    }

    public void clearTask() {
        SwingUtilities.invokeLater(clearTask);
    }
}
