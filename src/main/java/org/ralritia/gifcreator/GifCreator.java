/*
 * A Swing window for choosing a screen rectangle, running a timed capture of it through Pict, and
 * turning a folder of captured images into an animated GIF through GifFactory. A region can be
 * typed into four spinners, set with the global [ and ] hotkeys, or dragged out on a translucent
 * full-screen overlay; all three paths end in the same spinners. Start copies the spinner values
 * into the static _X1.._Y2, _TIMEOUT and rectangle before a Pict is begun, and Stop ends it and
 * may build capture.gif. The Create tab builds a GIF from a chosen folder with its own frame rate,
 * loop, quality and transparency settings. Much of the state is static, so other classes in the
 * package can read or update it.
 */
package org.ralritia.gifcreator;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jnativehook.GlobalScreen;
import org.jnativehook.keyboard.NativeKeyEvent;
import org.jnativehook.keyboard.NativeKeyListener;

/**
 * Also a native key listener, so the bracket hotkeys are seen even while another application has
 * focus.
 */
public class GifCreator extends JFrame implements NativeKeyListener {
    
    /**
     * The listener is registered only after initComponents, so a hotkey cannot reach the spinners
     * before they exist.
     */
    public GifCreator() {
        initComponents();
        // This hint applies only to frames created afterward, such as later dialogs, and not to
        // this frame, which already exists.
        GifCreator.setDefaultLookAndFeelDecorated(true);
        startHook();
    }
    
    /**
     * Builds every widget, wires each listener to its handler method, and lays out four tabs
     * (Capture, Create, Info, Experimental) above a progress bar. It also builds the color-chooser
     * dialog and the borderless overlay frame, which stay hidden until their buttons are used.
     */
    private void initComponents() {

        jFileChooser1 = new JFileChooser();
        c_folderchooser = new JFileChooser();
        c_colorchooserdiag = new JDialog();
        c_colorchooserpanel = new JPanel();
        jColorChooser1 = new JColorChooser();
        c_colorchooserok = new JButton();
        c_colorchooserno = new JToggleButton();
        ghostFrame = new JFrame();
        ghostPanel = new GhostPanel();
        jProgressBar1 = new JProgressBar();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        savelocbtn = new JButton();
        timinglbl = new JLabel();
        timing = new JSpinner();
        jPanel3 = new JPanel();
        lX1 = new JLabel();
        sX1 = new JSpinner();
        lY1 = new JLabel();
        sY1 = new JSpinner();
        lX2 = new JLabel();
        sX2 = new JSpinner();
        lY2 = new JLabel();
        sY2 = new JSpinner();
        lX = new JLabel();
        curX = new JLabel();
        lY = new JLabel();
        curY = new JLabel();
        startbutton = new JButton();
        stopbutton = new JButton();
        cbmakegif = new JCheckBox();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        c_selfolder = new JButton();
        c_gifname = new JTextField();
        jLabel1 = new JLabel();
        c_loop = new JCheckBox();
        jLabel2 = new JLabel();
        c_fps = new JSpinner();
        jLabel3 = new JLabel();
        c_transcolor = new JCheckBox();
        c_transcolorbtn = new JButton();
        jLabel4 = new JLabel();
        c_quality = new JSpinner();
        c_start = new JButton();
        c_loopnum = new JSpinner();
        jLabel5 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        theInfoPane = new JTextPane();
        jPanel5 = new JPanel();
        jButton1 = new JButton();

        // This chooser is shown from savelocbtn and accepts only directories; its result reaches
        // jFileChooser1ActionPerformed as the "ApproveSelection" command.
        jFileChooser1.setDialogType(JFileChooser.CUSTOM_DIALOG);
        jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jFileChooser1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });

        // The Create tab's folder chooser, also limited to directories. Its approve command
        // enables c_start and reruns the name check.
        c_folderchooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        c_folderchooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_folderchooserActionPerformed(evt);
            }
        });

        c_colorchooserok.setText("Yes, this color");
        c_colorchooserok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_colorchooserokActionPerformed(evt);
            }
        });

        c_colorchooserno.setText("Nevermind");
        c_colorchooserno.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_colorchoosernoActionPerformed(evt);
            }
        });

        // The color chooser sits above two right-aligned buttons, and the stretchable gap of 331
        // pushes the buttons to the right edge.
        GroupLayout c_colorchooserpanelLayout = new GroupLayout(c_colorchooserpanel);
        c_colorchooserpanel.setLayout(c_colorchooserpanelLayout);
        c_colorchooserpanelLayout.setHorizontalGroup(
            c_colorchooserpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(c_colorchooserpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jColorChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, c_colorchooserpanelLayout.createSequentialGroup()
                .addContainerGap(331, Short.MAX_VALUE)
                .addComponent(c_colorchooserno)
                .addGap(18, 18, 18)
                .addComponent(c_colorchooserok)
                .addContainerGap())
        );
        c_colorchooserpanelLayout.setVerticalGroup(
            c_colorchooserpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(c_colorchooserpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jColorChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(c_colorchooserpanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(c_colorchooserok)
                    .addComponent(c_colorchooserno))
                .addContainerGap())
        );

        // The dialog centres the panel and has a minimum size of 559 by 367.
        GroupLayout c_colorchooserdiagLayout = new GroupLayout(c_colorchooserdiag.getContentPane());
        c_colorchooserdiag.getContentPane().setLayout(c_colorchooserdiagLayout);
        c_colorchooserdiagLayout.setHorizontalGroup(
            c_colorchooserdiagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 559, Short.MAX_VALUE)
            .addGroup(c_colorchooserdiagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(c_colorchooserdiagLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(c_colorchooserpanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        c_colorchooserdiagLayout.setVerticalGroup(
            c_colorchooserdiagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 367, Short.MAX_VALUE)
            .addGroup(c_colorchooserdiagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(c_colorchooserdiagLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(c_colorchooserpanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)))
        );

        // The overlay is undecorated and always on top, and jButton1ActionPerformed sizes it to
        // the whole screen. As a result, every press, drag and release during region selection
        // lands on it in screen coordinates.
        ghostFrame.setAlwaysOnTop(true);
        ghostFrame.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        ghostFrame.setResizable(false);
        ghostFrame.setUndecorated(true);
        ghostFrame.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                ghostFrameMouseClicked(evt);
            }
            public void mousePressed(MouseEvent evt) {
                ghostFrameMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                ghostFrameMouseReleased(evt);
            }
        });
        ghostFrame.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                ghostFrameMouseDragged(evt);
            }
        });
        // This only catches Escape, which hides the overlay without changing the region.
        ghostFrame.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                ghostFrameKeyTyped(evt);
            }
        });

        // Only gives the panel a minimum size; ghostFrameMouseDragged repaints it.
        GroupLayout ghostPanelLayout = new GroupLayout(ghostPanel);
        ghostPanel.setLayout(ghostPanelLayout);
        ghostPanelLayout.setHorizontalGroup(
            ghostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 547, Short.MAX_VALUE)
        );
        ghostPanelLayout.setVerticalGroup(
            ghostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 363, Short.MAX_VALUE)
        );

        GroupLayout ghostFrameLayout = new GroupLayout(ghostFrame.getContentPane());
        ghostFrame.getContentPane().setLayout(ghostFrameLayout);
        ghostFrameLayout.setHorizontalGroup(
            ghostFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(ghostPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        ghostFrameLayout.setVerticalGroup(
            ghostFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(ghostPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Closing the main window exits the JVM, which also ends the hidden overlay and dialog.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Screenshotter/Gif Maker");

        savelocbtn.setText("Save location...");
        savelocbtn.setToolTipText(savelocbtn.getText());
        savelocbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savelocbtnActionPerformed(evt);
            }
        });

        timinglbl.setText("Timing:");
        // The tooltip speaks of milliseconds, but confirmCapture stores this value in _TIMEOUT,
        // and createGifFromCurrentCap passes it to setFrameRate.
        timinglbl.setToolTipText("1000 = 1 sec");

        // Starts at 15 and is clamped to the range 1 to 10000, so Long.parseLong in confirmCapture
        // always receives a positive whole number.
        timing.setModel(new SpinnerNumberModel(15, 1, 10000, 1));

        jPanel3.setLayout(new GridBagLayout());

        lX1.setHorizontalAlignment(SwingConstants.CENTER);
        lX1.setText("X1:");
        lX1.setHorizontalTextPosition(SwingConstants.CENTER);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(lX1, gridBagConstraints);

        // The ranges of X1 and Y1 end one below X2's range, and X2 and Y2 start at 1. On a
        // 1920-wide screen, X1 takes 0 to 1918 and X2 takes 1 to 1919, so each spinner can stay
        // inside the screen. The models do not link the two corners to each other.
        sX1.setModel(new SpinnerNumberModel(0, 0, screenSize.width-2, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(sX1, gridBagConstraints);

        lY1.setHorizontalAlignment(SwingConstants.CENTER);
        lY1.setText("Y1:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(lY1, gridBagConstraints);

        // Like X1, bounded by the screen height captured once when the class loaded.
        sY1.setModel(new SpinnerNumberModel(0, 0, screenSize.height-2, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(sY1, gridBagConstraints);

        lX2.setHorizontalAlignment(SwingConstants.CENTER);
        lX2.setText("X2:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(lX2, gridBagConstraints);

        // X2 starts at 1, its model minimum; the setValue just repeats that start value.
        sX2.setModel(new SpinnerNumberModel(1, 1, screenSize.width-1, 1));
        sX2.setValue(1);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(sX2, gridBagConstraints);

        lY2.setHorizontalAlignment(SwingConstants.CENTER);
        lY2.setText("Y2:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(lY2, gridBagConstraints);

        sY2.setModel(new SpinnerNumberModel(1, 1, screenSize.height-1, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(sY2, gridBagConstraints);

        lX.setHorizontalAlignment(SwingConstants.CENTER);
        lX.setText("X: ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(lX, gridBagConstraints);

        // Shows "0" at start. The label is public static, so code outside this instance can write
        // a live pointer position into it.
        curX.setHorizontalAlignment(SwingConstants.CENTER);
        curX.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(curX, gridBagConstraints);

        lY.setHorizontalAlignment(SwingConstants.CENTER);
        lY.setText("Y:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(lY, gridBagConstraints);

        curY.setHorizontalAlignment(SwingConstants.CENTER);
        curY.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(1, 7, 1, 7);
        jPanel3.add(curY, gridBagConstraints);

        startbutton.setText(" Start");
        // Disabled until a save directory is approved, so Pict is never begun before picsavedir is
        // set.
        startbutton.setEnabled(false);
        startbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startbuttonActionPerformed(evt);
            }
        });

        stopbutton.setText("Stop");
        stopbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopbuttonActionPerformed(evt);
            }
        });

        // Checked by default. createGifFromCurrentCap reads the checkbox itself, not the makegif
        // field.
        cbmakegif.setSelected(true);
        cbmakegif.setText("make gif");
        cbmakegif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbmakegifActionPerformed(evt);
            }
        });

        jLabel6.setText("fps");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(startbutton, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(stopbutton, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(timinglbl)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(timing, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 88, Short.MAX_VALUE)
                        .addComponent(cbmakegif))
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                    .addComponent(savelocbtn, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(savelocbtn)
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(timinglbl)
                    .addComponent(timing, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(cbmakegif))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(stopbutton)
                    .addComponent(startbutton))
                .addContainerGap())
        );

        // The Capture tab is index 0; jButton1ActionPerformed switches back to it so the filled-in
        // spinners are visible.
        jTabbedPane1.addTab("Capture", jPanel1);

        c_selfolder.setText("Select folder...");
        c_selfolder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_selfolderActionPerformed(evt);
            }
        });

        // A starting name that c_gifnameFocusLost checks and renames against files already in the
        // chosen folder.
        c_gifname.setText("sillyanimation1.gif");
        c_gifname.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                c_gifnameFocusLost(evt);
            }
        });

        jLabel1.setText("Name:");

        c_loop.setSelected(true);
        c_loop.setText("Loop?");
        c_loop.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                c_loopItemStateChanged(evt);
            }
        });

        jLabel2.setText("Speed:");

        // Frames per second for the Create tab, 1 to 1000, passed straight to
        // GifFactory.setFrameRate.
        c_fps.setModel(new SpinnerNumberModel(30, 1, 1000, 1));

        jLabel3.setText("fps");

        c_transcolor.setText("Use transparent color?");
        c_transcolor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_transcolorActionPerformed(evt);
            }
        });

        c_transcolorbtn.setText("Pick...");
        // Stays disabled until the transparency checkbox is ticked, so transcol is picked only
        // when it will be used.
        c_transcolorbtn.setEnabled(false);
        c_transcolorbtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_transcolorbtnActionPerformed(evt);
            }
        });

        jLabel4.setText("Quality:");

        // Quality from 1 to 30, default 10, passed unchanged to GifFactory.setQuality.
        c_quality.setModel(new SpinnerNumberModel(10, 1, 30, 1));

        c_start.setText("Start");
        // Enabled only once a folder is approved, so c_startActionPerformed always has a
        // c_picfolder.
        c_start.setEnabled(false);
        c_start.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_startActionPerformed(evt);
            }
        });

        // A null maximum leaves the loop count unbounded above. Zero is the floor.
        c_loopnum.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        // Editable only when "Loop?" is unticked; c_loopItemStateChanged keeps the two in step.
        c_loopnum.setEnabled(false);

        jLabel5.setText("Loops:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(c_start, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(c_gifname, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE))
                    .addComponent(c_selfolder, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(c_fps, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(c_quality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel5)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(c_loop, GroupLayout.Alignment.TRAILING)
                            .addComponent(c_loopnum, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addComponent(c_transcolor)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(c_transcolorbtn, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(c_selfolder)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(c_gifname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(c_fps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(c_loop))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(c_quality, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(c_loopnum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(c_transcolor)
                    .addComponent(c_transcolorbtn))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(c_start)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Create", jPanel2);

        // The content type must be set before setText, or the markup would be shown as literal
        // text.
        theInfoPane.setContentType("text/html");
        theInfoPane.setEditable(false);
        theInfoPane.setText("<html>\n <h1><center>READ THIS.  NOW.</center></h1>\n  <body>\n   <h2>First and foremost</h2>\n   <p style=\"margin-top: -5\">\n    Now before we begin, I have one simple request of you.  <b>Don't be an idiot.</b>  \nI've dealt with enough of that from various sources to not care if you have problems because you didn't read something you were supposed to.  \n   </p>\n<h2>Back to Basics</h2>\n<p style=\"margin-top: -5\">\nNow that that's out of the way, chances are, since you've read this far, that you are some sort of intelligent life form.  Good!  That means you should just be able to look at the bloody thing and figure it out.  Unfortunately, that would be presumptious of me.  Let's assume you don't know what you're doing.\n</p>\n<h3>Step one:</h3>\n<p style=\"margin-top: -5\">Select a save location.  This is where the images will be saved.  It creates a folder to store the images in too, so it won't dump them in the folder you selected.</p>\n<h3>Step two:</h3>\n<p style=\"margin-top: -5\">Select a screen region for capture.  You can do this one of three ways.</p>\n<ul>\n<li>Manually input the screen region, but that's boring.</li>\n<li>Use [ and ] to select the top left and bottom right points, respectively.</li>\n<li>Use the experimental region selector.  Again, experimental.</li>\n</ul>\n<h3>Step three:</h3>\n<p style=\"margin-top: -5\">Select a timing.  It's the speed that it attempts to take pictures at.  <b>WARNING:</b> A higher fps may not actually work as expected.  If you have a decent processor, then you should be fine.</p>\n<h3>Step four:</h3>\n<p style=\"margin-top: -5\">Test it.  If you don't like it, you can either try it again, or recreate it with the Create tab.  Sometimes it's just trial and error.</p>\n<br />\n<p style=\"margin-top: -5\">If anything doesn't work as expected, just contact me and i'll try to sort it out.  In the case that an exception is thrown,  stacktrace is required.  Aka, run the thing from command prompt/your system shell and do whatever you did, and give me the output.</p>\n<p><small><i>V3.1 Beta</i></small></p>\n  </body>\n</html>\n");
        // Moves the caret to the start, so the scroll pane opens at the top of the help text and
        // not at its end.
        theInfoPane.setCaretPosition(0);
        jScrollPane1.setViewportView(theInfoPane);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Info", jPanel4);

        jButton1.setText("EXPERIMENTAL SCREEN CAPTURE.");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Experimental", jPanel5);

        // The tabs take their preferred height, with the progress bar stretched across below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the frame to the preferred sizes that the layouts above settle on.
        pack();
    }

    /**
     * The chosen directory arrives asynchronously through the chooser's action listener, not
     * through this call's return value.
     */
    private void savelocbtnActionPerformed(ActionEvent evt) {
        jFileChooser1.showSaveDialog(savelocbtn);
    }

    /**
     * Cancel sends a different command and leaves picsavedir and the button unchanged. Approval
     * stores the directory, shows its path on the button and unlocks Start.
     */
    private void jFileChooser1ActionPerformed(ActionEvent evt) {
        if(evt.getActionCommand().equals("ApproveSelection")){
            picsavedir = jFileChooser1.getSelectedFile();
            savelocbtn.setText(picsavedir.toString());
            savelocbtn.setToolTipText(picsavedir.toString());
            startbutton.setEnabled(true);
        }
    }

    /**
     * Only keeps the static flag in step with the checkbox; the GIF-after-stop decision reads the
     * checkbox directly.
     */
    private void cbmakegifActionPerformed(ActionEvent evt) {
        makegif = cbmakegif.isSelected();
    }

    /**
     * confirmCapture must run first, because it fills the static bounds, rectangle and _TIMEOUT
     * before the new Pict is begun. Start is disabled so a second run cannot be begun until Stop
     * re-enables it.
     */
    private void startbuttonActionPerformed(ActionEvent evt) {
        confirmCapture();
        pict = new Pict();
        pict.begin();
        startbutton.setEnabled(false);
    }

    /**
     * Does nothing before the first Start. A running capture is ended, and Start comes back. The
     * GIF step then runs even if the capture had already stopped, and it returns at once when
     * "make gif" is unticked.
     */
    private void stopbuttonActionPerformed(ActionEvent evt) {
        if(pict == null) return;
        if(pict.running) {
            pict.end();
            startbutton.setEnabled(true);
        }
        createGifFromCurrentCap();
    }

    private void c_selfolderActionPerformed(ActionEvent evt) {
        c_folderchooser.showOpenDialog(c_selfolder);
    }
    
    /**
     * After approval, the name check runs at once against the new folder, so the suggested file
     * name does not overwrite an existing GIF there.
     */
    private void c_folderchooserActionPerformed(ActionEvent evt) {
        if(evt.getActionCommand().equals("ApproveSelection")) {
            c_picfolder = c_folderchooser.getSelectedFile();
            log(c_picfolder);
            c_selfolder.setText(c_picfolder.toString());
            c_selfolder.setToolTipText(c_picfolder.toString());
            c_start.setEnabled(true);
            c_gifnameFocusLost(null);
        }
    }

    /**
     * Normalises the GIF name and then bumps it until no file of that name exists in c_picfolder.
     * An empty name becomes herpderp.gif, and a name without ".gif" has it appended. Only the
     * single character before ".gif" is read as a counter. If anim.gif exists, the loop tries
     * anim1.gif, then finds '1' before ".gif" and tries anim2.gif, and so on. The method also runs
     * with a null event from the folder handler and from c_start.
     */
    private void c_gifnameFocusLost(FocusEvent evt) {
        if(c_gifname.getText().length() == 0) {
            c_gifname.setText("herpderp.gif");
        }
        if(!c_gifname.getText().endsWith(".gif")) {
            c_gifname.setText(c_gifname.getText() + ".gif");
        }
        String gifname = c_gifname.getText();
        // fs makes the path use the platform separator; c_picfolder is turned into a string by
        // concatenation.
        File maybegif = new File(c_picfolder + fs + gifname);
        int gifnum = 1;
        while(maybegif.exists()) {
            // A digit just before the extension is taken as the current counter; any other
            // character gets a 1 appended.
            if(Character.isDigit(gifname.charAt(gifname.indexOf(".gif")-1))) {
                gifnum = Integer.parseInt(Character.toString(gifname.charAt(gifname.indexOf(".gif")-1)));
                // Cuts the name at that digit and writes the next number. For example, shot3.gif
                // gives gifnum 3 and becomes shot4.gif.
                c_gifname.setText(gifname.substring(0, gifname.indexOf(gifnum + ".gif")) + (gifnum+1) + ".gif");
            } else {
                c_gifname.setText(gifname.substring(0, gifname.indexOf(".gif")) + 1 + ".gif");
            }
            // The field is reread so the next check tests the renamed file and not the old one.
            gifname = c_gifname.getText();
            maybegif = new File(c_picfolder + fs + gifname);
        }
    }

    private void c_transcolorActionPerformed(ActionEvent evt) {
        c_transcolorbtn.setEnabled(c_transcolor.isSelected());
    }

    /**
     * The dialog is packed after it is shown, so it resizes to fit the chooser once it is on
     * screen.
     */
    private void c_transcolorbtnActionPerformed(ActionEvent evt) {
        c_colorchooserdiag.setTitle("Choose yerself a color");
        c_colorchooserdiag.setVisible(true);
        c_colorchooserdiag.pack();
    }

    private void c_colorchoosernoActionPerformed(ActionEvent evt) {
        c_colorchooserdiag.setVisible(false);
    }

    /**
     * Stores the chosen color and paints it on the Pick button. The text color is chosen from the
     * sum of the red, green and blue values, which ranges from 0 to 765. When the color has
     * changed, a sum of 255 or less gets white text and anything higher gets black; for example,
     * (100,100,100) sums to 300 and gets black text.
     */
    private void c_colorchooserokActionPerformed(ActionEvent evt) {
        transcol = jColorChooser1.getColor();
        Color origcol = c_transcolorbtn.getBackground(); 
        int totalColor = transcol.getBlue() + transcol.getGreen() + transcol.getRed();
        c_transcolorbtn.setBackground(transcol);
        // If the chosen color equals the previous background, the text color changes only at the
        // extremes: white at 255 or less, black at 510 or more. In between it stays as it was.
        if(origcol.equals(c_transcolorbtn.getBackground())) {
            if(totalColor <= 255) {
                c_transcolorbtn.setForeground(Color.white);
            } else if(totalColor >= 510) {
                c_transcolorbtn.setForeground(Color.black);
            }
        } else {
            c_transcolorbtn.setForeground(totalColor <= 255 ? Color.white : Color.black);
        }
        c_colorchooserdiag.setVisible(false);
    }

    /**
     * Builds a GIF from the Create tab's settings. The name is rechecked first, so a file that
     * appeared since the last check is not overwritten. getList must succeed on the folder; if it
     * fails, a message is shown and no GifFactory settings are applied. Otherwise the output path
     * is started before frame rate, repeat, quality and transparency are set, and makeGif comes
     * last.
     */
    private void c_startActionPerformed(ActionEvent evt) {
        c_gifnameFocusLost(null);
        GifFactory gif = new GifFactory();
        boolean gotlist = gif.getList(c_picfolder);
        if(!gotlist) {
            JOptionPane.showMessageDialog(jTabbedPane1, "This doesn't appear to be a proper capture folder.  What that really means is \nthat there's no 1.png file.  I'll fix this eventually so that it won't bug you.");
            return;
        }
        gif.start(c_picfolder.getPath() + fs + c_gifname.getText());
        gif.setFrameRate((Integer)c_fps.getValue());
        // A ticked "Loop?" passes 0, and an unticked one passes the count from the spinner.
        gif.setRepeat(c_loop.isSelected()?0:(Integer)c_loopnum.getValue());
        gif.setQuality((Integer)c_quality.getValue());
        // null is passed when transparency is off, even if a color was picked earlier.
        gif.setTransparent(c_transcolor.isSelected()?transcol:null);
        gif.makeGif();
    }

    private void c_loopItemStateChanged(ItemEvent evt) {
        c_loopnum.setEnabled(!c_loop.isSelected());
    }

    /**
     * Covers the whole screen with the overlay at 60% opacity, so the desktop stays visible while
     * a region is dragged out.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        ghostFrame.setSize(screenSize);
        ghostFrame.setVisible(true);
        AWTUtilitiesWrapper.setWindowOpacity(ghostFrame, 0.6f);
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * A plain click sets the first corner as a press would.
     */
    private void ghostFrameMouseClicked(MouseEvent evt) {
        ghostFrameMousePressed(evt);
    }

    /**
     * The first corner is the absolute pointer position from MouseInfo, not the event's own
     * coordinates, and it is also shown in the X1 and Y1 spinners.
     */
    private void ghostFrameMousePressed(MouseEvent evt) {
        setXY1(MouseInfo.getPointerInfo().getLocation());
        sX1.setValue(MouseInfo.getPointerInfo().getLocation().x);
        sY1.setValue(MouseInfo.getPointerInfo().getLocation().y);
    }

    /**
     * Completes the drag. setXY2 subtracts xy1, so xy1 is added back here and xy2 ends up as the
     * absolute release point. The corners are then swapped as needed so that xy1 is top-left and
     * xy2 is bottom-right. For example, a press at (100,50) and a release at (40,200) store xy2 as
     * (40,200); the x swap then gives xy1 (40,50) and xy2 (100,200). The spinners are overwritten
     * with these ordered corners, and the overlay hides.
     */
    private void ghostFrameMouseReleased(MouseEvent evt) {

        setXY2(new Point(getXY1().x + MouseInfo.getPointerInfo().getLocation().x,
             getXY1().y + MouseInfo.getPointerInfo().getLocation().y));

        // These values are replaced again below by the ordered corners.
        sX2.setValue(MouseInfo.getPointerInfo().getLocation().x);
        sY2.setValue(MouseInfo.getPointerInfo().getLocation().y);
        System.err.println(xy1);
        System.err.println(xy2);
        // Without the swap, a drag toward the upper left would leave X2 below X1, and
        // confirmCapture would build a negative width.
        if(xy1.x > xy2.x) {
            int xf = xy1.x;
            xy1.x = xy2.x;
            xy2.x = xf;
        }
        if(xy1.y > xy2.y) {
            int yf = xy1.y;
            xy1.y = xy2.y;
            xy2.y = yf;
        }
        System.err.println("After flop" + xy1);
        System.err.println("After flop" + xy2);
        _X1 = xy1.x;
        _X2 = xy2.x;
        _Y1 = xy1.y;
        _Y2 = xy2.y;

        sX1.setValue(_X1);
        sX2.setValue(_X2);
        sY1.setValue(_Y1);
        sY2.setValue(_Y2);
        ghostFrame.setVisible(false);
    }

    /**
     * While dragging, xy2 holds the offset from the first corner and not an absolute point; the
     * panel is repainted on each move.
     */
    private void ghostFrameMouseDragged(MouseEvent evt) {
        setXY2(MouseInfo.getPointerInfo().getLocation());
        ghostPanel.repaint();
    }

    /**
     * Matches Escape through the event's parameter string, which names that key char as "Escape".
     */
    private void ghostFrameKeyTyped(KeyEvent evt) {
        if(evt.paramString().contains(",keyChar=Escape,")) {
            ghostFrame.setVisible(false);
        }
    }

    /**
     * Copies the current spinner values into the static capture settings. The rectangle is built
     * from corner and size, so X1 40 and X2 100 give a width of 60. Nothing here orders the
     * corners.
     */
    private void confirmCapture() {
        System.out.println("X: " + screenSize.width
                + "\nY: " + screenSize.height);
        // Going through toString keeps this independent of the exact Number type each spinner
        // model returns.
        _TIMEOUT = Long.parseLong(timing.getValue().toString());
        _X1 = Integer.parseInt(sX1.getValue().toString());
        _Y1 = Integer.parseInt(sY1.getValue().toString());
        _X2 = Integer.parseInt(sX2.getValue().toString());
        _Y2 = Integer.parseInt(sY2.getValue().toString());
        rectangle = new Rectangle(_X1, _Y1, _X2-_X1, _Y2-_Y1);
    }

    /**
     * Runs after Stop only when "make gif" is ticked. The Start button, the Stop button and the
     * tabs are disabled first, so no new capture or Create run begins while this GIF is built. The
     * frames come from picdir, and the output is capture.gif in that same folder, repeat 0, with
     * _TIMEOUT as the frame rate.
     */
    private void createGifFromCurrentCap() {
        if(!cbmakegif.isSelected()) return;
        startbutton.setEnabled(false);
        stopbutton.setEnabled(false);
        jTabbedPane1.setEnabled(false);
        GifFactory gif = new GifFactory();
        gif.getList(picdir);
        gif.start(picdir + fs + "capture.gif");
        gif.setFrameRate(_TIMEOUT);
        gif.setRepeat(0);
        gif.makeGif();
    }

    /**
     * Registers this frame for native key events and records that in the static flag.
     */
    private void startHook() {
        GlobalScreen.getInstance().addNativeKeyListener(this);
        hookRunning = true;
    }

    /**
     * Removes the listener and clears the flag again.
     */
    private void stopHook() {
        GlobalScreen.getInstance().removeNativeKeyListener(this);
        hookRunning = false;
    }

    /**
     * A shared console logger usable from any class, printing the value's toString on standard
     * out.
     */
    public static void log(Object o) {
        System.out.println(o);
    }

    /**
     * Platform path separator used to join folder and file names.
     */
    public static final String fs = System.getProperty("file.separator");
    static boolean hookRunning = false;
    static boolean makegif = false;
    /**
     * The capture timing from the Timing spinner, stored by confirmCapture and used as the GIF
     * frame rate after a capture.
     */
    static long _TIMEOUT = 1000;
    /**
     * The capture corners, set by confirmCapture and by the overlay release. They are static so
     * other classes can read the current region.
     */
    static int _X1 = 0, _X2 = 0, _Y1 = 0, _Y2 = 0;
    boolean ok = false;
    /**
     * picsavedir is the directory approved in the save-location chooser; picdir is the folder that
     * createGifFromCurrentCap reads frames from and writes capture.gif into.
     */
    static File picsavedir, picdir;
    Pict pict;
    static final Toolkit toolkit = Toolkit.getDefaultToolkit();
    /**
     * Read once at class load, before any constructor runs, so initComponents can use it for the
     * spinner ranges. A later change of screen resolution is not seen.
     */
    static final Dimension screenSize = toolkit.getScreenSize();
    /**
     * Defaults to the full screen until confirmCapture replaces it with the chosen region.
     */
    static Rectangle rectangle = new Rectangle(0, 0, screenSize.width,
            screenSize.height);
    static Robot robot = null;
    static File file;
    /**
     * Created at class load; main starts it after scheduling the window.
     */
    static Mousey mouse = new Mousey();
    List<String> piclist;
    /**
     * The overlay's corners. xy1 is an absolute point. xy2 is an offset from xy1 during a drag and
     * an absolute point after release.
     */
    static Point xy1 = new Point(0,0), xy2 = new Point(0,0);
    File c_picfolder;
    /**
     * Last color accepted in the chooser dialog; null until one is chosen.
     */
    Color transcol;
    // Variables declaration - do not modify
    private static JDialog c_colorchooserdiag;
    private JToggleButton c_colorchooserno;
    /**
     * The dialog and many widgets are static so other classes in the package can reach them. They
     * are only assigned when a GifCreator is built.
     */
    private static JButton c_colorchooserok;
    private JPanel c_colorchooserpanel;
    private JFileChooser c_folderchooser;
    private JSpinner c_fps;
    private JTextField c_gifname;
    private JCheckBox c_loop;
    private JSpinner c_loopnum;
    private JSpinner c_quality;
    private JButton c_selfolder;
    private JButton c_start;
    private JCheckBox c_transcolor;
    protected static JButton c_transcolorbtn;
    protected static JCheckBox cbmakegif;
    public static JLabel curX;
    public static JLabel curY;
    private JFrame ghostFrame;
    private JPanel ghostPanel;
    private JButton jButton1;
    private JColorChooser jColorChooser1;
    private JFileChooser jFileChooser1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    protected static JProgressBar jProgressBar1;
    private JScrollPane jScrollPane1;
    protected static JTabbedPane jTabbedPane1;
    private JLabel lX;
    private JLabel lX1;
    private JLabel lX2;
    private JLabel lY;
    private JLabel lY1;
    private JLabel lY2;
    protected static JSpinner sX1;
    protected static JSpinner sX2;
    protected static JSpinner sY1;
    protected static JSpinner sY2;
    private JButton savelocbtn;
    protected static JButton startbutton;
    protected static JButton stopbutton;
    private JTextPane theInfoPane;
    private JSpinner timing;
    private JLabel timinglbl;
    // End of variables declaration

    public void keyPressed(NativeKeyEvent nke) {
        // Compares the native key code with AWT's bracket key code. [ sets the top-left spinners
        // to the current pointer position, wherever it is on screen.
        if(nke.getKeyCode() == KeyEvent.VK_OPEN_BRACKET) { // [ key
            sX1.setValue(MouseInfo.getPointerInfo().getLocation().x);
            sY1.setValue(MouseInfo.getPointerInfo().getLocation().y);
        }

        // ] sets the bottom-right spinners the same way; neither key changes the _X/_Y fields
        // until Start calls confirmCapture.
        if(nke.getKeyCode() == KeyEvent.VK_CLOSE_BRACKET) { // ] key
            sX2.setValue(MouseInfo.getPointerInfo().getLocation().x);
            sY2.setValue(MouseInfo.getPointerInfo().getLocation().y);
        }
    }

    public void keyReleased(NativeKeyEvent nke) {
    }

    /**
     * The system look and feel is set before any window is built, so every widget uses it; a
     * failure is logged and the default stays. The frame is built on the event thread, while
     * mouse.start is called on the main thread right after scheduling it.
     */
    public static void main(String args[]) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            Logger.getLogger(GifCreator.class.getName()).log(Level.SEVERE, null, ex);
        }
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GifCreator().setVisible(true);
            }
        });
        mouse.start();
        
    }

    public static Point getXY1() {
        return xy1;
    }

    /**
     * Stores the given Point itself; the overlay release later changes its fields in place during
     * the corner swap.
     */
    public static void setXY1(Point xy1) {
        GifCreator.xy1 = xy1;
    }

    public static Point getXY2() {
        return xy2;
    }

    /**
     * Stores the argument minus xy1, not the argument itself. With xy1 at (100,50), passing
     * (300,200) stores (200,150), so xy1 must be set first.
     */
    public static void setXY2(Point xy2) {
        GifCreator.xy2 = new Point(xy2.x - xy1.x, xy2.y - xy1.y);
    }
}
