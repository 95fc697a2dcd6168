/*
 * Shows a graph model in a Swing window and turns toolbar, combo, menu and mouse input into
 * changes on that model. setModel fits the model to the frame, fills the Color and Edge combos
 * through updateScalars and updateEdges, and then hands the model to the inner ViewPanel. Handlers
 * change the inherited model field and call notifyObservers. The update method drops the view's
 * cached image and repaints. The frame and ViewPanel share the display flags, the active selection
 * tool and the force-layout start flag. Most handlers need a model to be set already, and many
 * cast it to GraphModel or ElteTraModel.
 */
package eltetra.view;

import bagvisualwords.dictionary.DictionaryBuilderComp;
import bagvisualwords.dictionary.DictionaryBuilderParamView;
import bagvisualwords.dictionary.DictionaryBuilderParamViewDialog;

import featureextraction.util.FeatureExtractionUtil;

import graph.forcelayout.ForceData;
import graph.model.Connectivity;
import graph.model.GraphInstance;
import graph.model.GraphModel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import eltetra.coordination.GraphClassMatchCoordination;
import eltetra.forcelayout.ForceDirectLayout;
import eltetra.model.ElteTraInstance;
import eltetra.model.ElteTraModel;
import eltetra.model.xml.XMLElteTraModelReader;
import eltetra.model.xml.XMLElteTraModelWriter;
import eltetra.stress.GraphChecksDialog;
import eltetra.stress.ElteTraStressCurveComp;
import eltetra.util.GephiUtils;
import eltetra.view.forms.ElteTraSaveClassDialog;
import eltetra.view.interaction.ElteTraAbstractSelection;
import eltetra.view.tools.GraphCorrelationCoefficientView;
import eltetra.view.tools.GraphSilhouetteCoefficientView;

import labeledprojection.util.ImageCollection;
import labeledprojection.util.KmeansClusters;
import labeledprojection.util.LabeledProjectionUtil;
import labeledprojection.util.ProjectionOpenDialog;
import labeledprojection.view.forms.ExportInstancesDialog;
import labeledprojection.view.forms.ImportScalarDialog;
import labeledprojection.view.forms.SVMClassifyDialog;
import labeledprojection.view.selection.ClassAbstractSelection;
import labeledprojection.view.tools.ProjectionMultidimensionalClusteringView;

import matrix.AbstractMatrix;
import matrix.MatrixFactory;

import projection.model.ProjectionInstance;
import projection.model.ProjectionModel;
import projection.model.Scalar;
import projection.util.ProjectionUtil;
import projection.util.filter.XMLFilter;
import projection.view.JExtendedComboBox;
import projection.view.selection.coordination.CoordinationSelectionFactory;
import projection.view.tools.JoinScalars;

import visualizationbasics.color.ColorScalePanel;
import visualizationbasics.coordination.AbstractCoordinator;
import visualizationbasics.model.AbstractInstance;
import visualizationbasics.model.AbstractModel;
import visualizationbasics.util.OpenDialog;
import visualizationbasics.util.PropertiesManager;
import visualizationbasics.util.SaveDialog;
import visualizationbasics.util.filter.AbstractFilter;
import visualizationbasics.util.filter.DATAFilter;
import visualizationbasics.util.filter.DMATFilter;
import visualizationbasics.util.filter.PNGFilter;
import visualizationbasics.util.filter.SCALARFilter;
import visualizationbasics.view.JFrameModelViewer;
import visualizationbasics.view.MemoryCheck;
import visualizationbasics.view.MessageDialog;
import visualizationbasics.view.selection.AbstractSelection;

/**
 * Main window for a labeled graph: toolbar, Color and Edge combos, a scrollable ViewPanel beside a
 * Report tab, and menus whose handlers mostly cast the current model to GraphModel or
 * ElteTraModel. The view paints the graph from a cached image, so anything that changes what
 * is drawn must call view.cleanImage() before repaint().
 */
public class ElteTraFrame extends JFrameModelViewer {

    /**
     * The two combo models and the view are created before initComponents, because initComponents
     * passes scalarComboModel and edgeComboModel into the JExtendedComboBox constructors and wraps
     * view in the scroll pane. Creating them afterwards would hand null to those constructors.
     * initExtraComponents runs last because it adds to selectionToolBar, which initComponents
     * creates.
     */
    public ElteTraFrame() {
        scalarComboModel = new DefaultComboBoxModel();
        edgeComboModel = new DefaultComboBoxModel();
        view = new ViewPanel();
        initComponents();
        initExtraComponents();
    }

    /**
     * Builds every widget and wires each listener to a handler method of the same name. The
     * content pane holds toolBar at the north and controlPanel in the centre. controlPanel holds
     * dataPanel (scalarPanel on top, the Graph and Report tabs below), the status bar at the page
     * end, and toolbarPanel on the east with the fixed and selection toolbars. Every field the
     * handlers touch is assigned here, so no handler may run before this method returns.
     */
    private void initComponents() {
        selectionButtonGroup = new javax.swing.ButtonGroup();
        toolBar = new javax.swing.JToolBar();
        openButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        separatorLabel1 = new javax.swing.JLabel();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        separatorLabel2 = new javax.swing.JLabel();
        toolButton = new javax.swing.JButton();
        separatorLabel5 = new javax.swing.JLabel();
        runForceButton = new javax.swing.JButton();
        findPanel = new javax.swing.JPanel();
        findTextField = new javax.swing.JTextField();
        findButton = new javax.swing.JButton();
        controlPanel = new javax.swing.JPanel();
        dataPanel = new javax.swing.JPanel();
        scalarPanel = new javax.swing.JPanel();
        colorLabel = new javax.swing.JLabel();
        // Both combos are bound to the shared DefaultComboBoxModel fields. updateScalars and
        // updateEdges refill the lists by changing those models, not the combos.
        scalarCombo = new JExtendedComboBox(scalarComboModel);
        edgeLabel = new javax.swing.JLabel();
        edgeCombo = new JExtendedComboBox(edgeComboModel);
        saveSamplesButton = new javax.swing.JButton();
        saveColorButton = new javax.swing.JButton();
        graphTabbedPane = new javax.swing.JTabbedPane();
        // The scroll pane wraps view, which sets its own preferred size to twice the model size.
        // Scroll bars appear whenever that size exceeds the visible area.
        scrollPanel = new javax.swing.JScrollPane(view);
        // reportPanel is held as a plain JPanel. saveColorButton and the stress tool cast it back
        // to ElteTraReportView to read its source value.
        reportPanel = new ElteTraReportView();
        statusBar_jPanel = new javax.swing.JPanel();
        status_jLabel = new javax.swing.JLabel();
        toolbarPanel = new javax.swing.JPanel();
        fixedToolBar = new javax.swing.JToolBar();
        moveInstancesToggleButton = new javax.swing.JToggleButton();
        cleanInstancesButton = new javax.swing.JButton();
        selectionToolBar = new javax.swing.JToolBar();
        menuBar = new javax.swing.JMenuBar();
        menuFile = new javax.swing.JMenu();
        fileOpen = new javax.swing.JMenuItem();
        fileSave = new javax.swing.JMenuItem();
        separator1 = new javax.swing.JSeparator();
        importMenu = new javax.swing.JMenu();
        importScalarsMenuItem = new javax.swing.JMenuItem();
        exportMenu = new javax.swing.JMenu();
        fileExportToPng = new javax.swing.JMenuItem();
        fileExportToProjection = new javax.swing.JMenuItem();
        exportDatasetMenuItem = new javax.swing.JMenuItem();
        menuEdit = new javax.swing.JMenu();
        editClean = new javax.swing.JMenuItem();
        editDelete = new javax.swing.JMenuItem();
        menuTool = new javax.swing.JMenu();
        memoryCheckMenuItem = new javax.swing.JMenuItem();
        separatorOptions1 = new javax.swing.JSeparator();
        scalarMenu = new javax.swing.JMenu();
        importScalarsOption = new javax.swing.JMenuItem();
        exportScalarsOption = new javax.swing.JMenuItem();
        joinScalarsOptions = new javax.swing.JMenuItem();
        separatorOptions2 = new javax.swing.JSeparator();
        clusteringMenu = new javax.swing.JMenu();
        multidimensionalMenuItem = new javax.swing.JMenuItem();
        silhouetteCoefficientMenuItem = new javax.swing.JMenuItem();
        correlationMenuItem = new javax.swing.JMenuItem();
        fastGreedyMenuItem = new javax.swing.JMenuItem();
        classifyMenu = new javax.swing.JMenu();
        svmMenuItem = new javax.swing.JMenuItem();
        separatorOptions3 = new javax.swing.JSeparator();
        createHCMenu = new javax.swing.JMenu();
        sLinkMenuItem = new javax.swing.JMenuItem();
        cLinkMenuItem = new javax.swing.JMenuItem();
        aLinkMenuItem = new javax.swing.JMenuItem();
        stressMenuItem = new javax.swing.JMenuItem();
        delaunayMenuItem = new javax.swing.JMenuItem();
        createNJProjectionMenuItem = new javax.swing.JMenuItem();
        generateDictionaryMenuItem = new javax.swing.JMenuItem();
        separatorOptions = new javax.swing.JPopupMenu.Separator();
        toolOptions = new javax.swing.JMenuItem();

        // Closing this window ends the whole JVM, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        openButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        openButton.setToolTipText("Open an existing projection");
        openButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openButtonActionPerformed(evt);
            }
        });
        toolBar.add(openButton);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif"))); // NOI18N
        saveButton.setToolTipText("Save the current projection");
        saveButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        toolBar.add(saveButton);

        // Labels filled with spaces serve as fixed gaps between groups of toolbar buttons.
        separatorLabel1.setText("       ");
        toolBar.add(separatorLabel1);

        zoomInButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/ZoomIn16.gif"))); // NOI18N
        zoomInButton.setToolTipText("Zoom in");
        // Minimum, maximum and preferred sizes are set to the same value, so the toolbar can
        // neither stretch nor shrink the button.
        zoomInButton.setMaximumSize(new java.awt.Dimension(29, 27));
        zoomInButton.setMinimumSize(new java.awt.Dimension(29, 27));
        zoomInButton.setPreferredSize(new java.awt.Dimension(29, 27));
        zoomInButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomInButtonActionPerformed(evt);
            }
        });
        toolBar.add(zoomInButton);

        zoomOutButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/ZoomOut16.gif"))); // NOI18N
        zoomOutButton.setToolTipText("Zoom out");
        zoomOutButton.setMaximumSize(new java.awt.Dimension(29, 27));
        zoomOutButton.setMinimumSize(new java.awt.Dimension(29, 27));
        zoomOutButton.setPreferredSize(new java.awt.Dimension(29, 27));
        zoomOutButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomOutButtonActionPerformed(evt);
            }
        });
        toolBar.add(zoomOutButton);

        separatorLabel2.setText("       ");
        toolBar.add(separatorLabel2);

        toolButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Preferences16.gif"))); // NOI18N
        toolButton.setToolTipText("Tool Preferences");
        toolButton.setMaximumSize(new java.awt.Dimension(29, 27));
        toolButton.setMinimumSize(new java.awt.Dimension(29, 27));
        toolButton.setPreferredSize(new java.awt.Dimension(29, 27));
        toolButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toolButtonActionPerformed(evt);
            }
        });
        toolBar.add(toolButton);

        separatorLabel5.setText("       ");
        toolBar.add(separatorLabel5);

        // runForceButtonActionPerformed swaps this Play icon for Stop while the layout runs, and
        // back again when it stops.
        runForceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif"))); // NOI18N
        runForceButton.setToolTipText("Run Force Directed Layout");
        runForceButton.setFocusable(false);
        runForceButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        runForceButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        runForceButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runForceButtonActionPerformed(evt);
            }
        });
        toolBar.add(runForceButton);

        findPanel.setOpaque(false);
        findPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        findTextField.setColumns(10);
        // Pressing Enter in the text field runs the same search as the Find button.
        findTextField.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                findTextFieldKeyPressed(evt);
            }
        });
        findPanel.add(findTextField);

        findButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Find16.gif"))); // NOI18N
        findButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });
        findPanel.add(findButton);

        toolBar.add(findPanel);

        getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);

        controlPanel.setLayout(new java.awt.BorderLayout());

        dataPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        dataPanel.setLayout(new java.awt.BorderLayout());

        scalarPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        colorLabel.setText("Color");
        scalarPanel.add(colorLabel);

        scalarCombo.setMaximumSize(new java.awt.Dimension(85, 27));
        scalarCombo.setMinimumSize(new java.awt.Dimension(85, 27));
        scalarCombo.setPreferredSize(new java.awt.Dimension(85, 27));
        // Three listeners watch this combo. The mouse listener handles deleting a scalar by double
        // click, the item listener recolours the graph, and the action listener's handler has an
        // empty body.
        scalarCombo.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                scalarComboMouseClicked(evt);
            }
        });
        scalarCombo.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                scalarComboItemStateChanged(evt);
            }
        });
        scalarCombo.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scalarComboActionPerformed(evt);
            }
        });
        scalarPanel.add(scalarCombo);

        edgeLabel.setText("Edge");
        scalarPanel.add(edgeLabel);

        edgeCombo.setPreferredSize(new java.awt.Dimension(85, 27));
        // Only an item listener is attached here. It switches which edge set the view draws.
        edgeCombo.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                edgeComboItemStateChanged(evt);
            }
        });
        scalarPanel.add(edgeCombo);

        saveSamplesButton.setText("Save Samples");
        saveSamplesButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveSamplesButtonActionPerformed(evt);
            }
        });
        scalarPanel.add(saveSamplesButton);

        saveColorButton.setText("Save");
        saveColorButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveColorButtonActionPerformed(evt);
            }
        });
        scalarPanel.add(saveColorButton);

        dataPanel.add(scalarPanel, java.awt.BorderLayout.NORTH);

        graphTabbedPane.addTab("Graph", scrollPanel);

        graphTabbedPane.addTab("Report", reportPanel);

        dataPanel.add(graphTabbedPane, java.awt.BorderLayout.CENTER);

        controlPanel.add(dataPanel, java.awt.BorderLayout.CENTER);

        statusBar_jPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        statusBar_jPanel.setPreferredSize(new java.awt.Dimension(30, 30));

        status_jLabel.setText("                      ");
        statusBar_jPanel.add(status_jLabel);

        controlPanel.add(statusBar_jPanel, java.awt.BorderLayout.PAGE_END);

        // The 20-pixel vertical gap separates the fixed toolbar from the selection toolbar below
        // it.
        toolbarPanel.setLayout(new java.awt.BorderLayout(0, 20));

        fixedToolBar.setOrientation(javax.swing.SwingConstants.VERTICAL);
        fixedToolBar.setRollover(true);

        // This toggle only sets the moveinstances flag. The view's mouse listeners perform the
        // actual drag.
        moveInstancesToggleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Forward16.gif"))); // NOI18N
        moveInstancesToggleButton.setToolTipText("Move Point");
        moveInstancesToggleButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveInstancesToggleButtonActionPerformed(evt);
            }
        });
        fixedToolBar.add(moveInstancesToggleButton);

        cleanInstancesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        cleanInstancesButton.setToolTipText("Clean Instances");
        cleanInstancesButton.setFocusable(false);
        cleanInstancesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cleanInstancesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cleanInstancesButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cleanInstancesButtonActionPerformed(evt);
            }
        });
        fixedToolBar.add(cleanInstancesButton);

        toolbarPanel.add(fixedToolBar, java.awt.BorderLayout.NORTH);

        // selectionToolBar starts empty. initExtraComponents and addSelection add buttons to it
        // later.
        selectionToolBar.setOrientation(javax.swing.SwingConstants.VERTICAL);
        toolbarPanel.add(selectionToolBar, java.awt.BorderLayout.CENTER);

        controlPanel.add(toolbarPanel, java.awt.BorderLayout.EAST);

        getContentPane().add(controlPanel, java.awt.BorderLayout.CENTER);

        menuFile.setMnemonic('F');
        menuFile.setText("File");

        fileOpen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        fileOpen.setMnemonic('O');
        fileOpen.setText("Open Projection");
        fileOpen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileOpenActionPerformed(evt);
            }
        });
        menuFile.add(fileOpen);

        fileSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        fileSave.setMnemonic('S');
        fileSave.setText("Save Projection");
        fileSave.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileSaveActionPerformed(evt);
            }
        });
        menuFile.add(fileSave);
        menuFile.add(separator1);

        importMenu.setText("Import");

        importScalarsMenuItem.setText("Import Scalars");
        importScalarsMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importScalarsMenuItemActionPerformed(evt);
            }
        });
        importMenu.add(importScalarsMenuItem);

        menuFile.add(importMenu);

        exportMenu.setText("Export");

        fileExportToPng.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));
        fileExportToPng.setMnemonic('P');
        fileExportToPng.setText("Export PNG File");
        fileExportToPng.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileExportToPngActionPerformed(evt);
            }
        });
        exportMenu.add(fileExportToPng);

        fileExportToProjection.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));
        fileExportToProjection.setMnemonic('J');
        fileExportToProjection.setText("Export 2D Points File");
        fileExportToProjection.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileExportToProjectionActionPerformed(evt);
            }
        });
        exportMenu.add(fileExportToProjection);

        exportDatasetMenuItem.setText("Export Dataset");
        exportDatasetMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportDatasetMenuItemActionPerformed(evt);
            }
        });
        exportMenu.add(exportDatasetMenuItem);

        menuFile.add(exportMenu);

        menuBar.add(menuFile);

        menuEdit.setMnemonic('E');
        menuEdit.setText("Edit");

        editClean.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_M, java.awt.event.InputEvent.CTRL_MASK));
        editClean.setMnemonic('C');
        editClean.setText("Clean Projection");
        editClean.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editCleanActionPerformed(evt);
            }
        });
        menuEdit.add(editClean);

        // The Delete key with no modifier triggers point deletion.
        editDelete.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0));
        editDelete.setMnemonic('D');
        editDelete.setText("Delete Points");
        editDelete.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editDeleteActionPerformed(evt);
            }
        });
        menuEdit.add(editDelete);

        menuBar.add(menuEdit);

        menuTool.setMnemonic('T');
        menuTool.setText("Tool");
        menuTool.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuToolActionPerformed(evt);
            }
        });

        memoryCheckMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_M, java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.ALT_MASK));
        memoryCheckMenuItem.setMnemonic('H');
        memoryCheckMenuItem.setText("Memory Check");
        memoryCheckMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                memoryCheckMenuItemActionPerformed(evt);
            }
        });
        menuTool.add(memoryCheckMenuItem);
        menuTool.add(separatorOptions1);

        scalarMenu.setText("Scalar");

        importScalarsOption.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_I, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        importScalarsOption.setMnemonic('S');
        importScalarsOption.setText("Import Scalars");
        importScalarsOption.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importScalarsOptionActionPerformed(evt);
            }
        });
        scalarMenu.add(importScalarsOption);

        exportScalarsOption.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        exportScalarsOption.setMnemonic('x');
        exportScalarsOption.setText("Export Scalars");
        exportScalarsOption.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportScalarsOptionActionPerformed(evt);
            }
        });
        scalarMenu.add(exportScalarsOption);

        joinScalarsOptions.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_J, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        joinScalarsOptions.setMnemonic('J');
        joinScalarsOptions.setText("Join Scalars");
        joinScalarsOptions.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                joinScalarsOptionsActionPerformed(evt);
            }
        });
        scalarMenu.add(joinScalarsOptions);

        menuTool.add(scalarMenu);
        menuTool.add(separatorOptions2);

        clusteringMenu.setText("Clustering");

        multidimensionalMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_M, java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));
        multidimensionalMenuItem.setText("Multidimensional Data");
        multidimensionalMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                multidimensionalMenuItemActionPerformed(evt);
            }
        });
        clusteringMenu.add(multidimensionalMenuItem);

        silhouetteCoefficientMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));
        silhouetteCoefficientMenuItem.setText("Silhouette Coefficient");
        silhouetteCoefficientMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                silhouetteCoefficientMenuItemActionPerformed(evt);
            }
        });
        clusteringMenu.add(silhouetteCoefficientMenuItem);

        correlationMenuItem.setText("Correlation Coefficient");
        correlationMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                correlationMenuItemActionPerformed(evt);
            }
        });
        clusteringMenu.add(correlationMenuItem);

        fastGreedyMenuItem.setText("FastGreedy Modularity");
        fastGreedyMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fastGreedyMenuItemActionPerformed(evt);
            }
        });
        clusteringMenu.add(fastGreedyMenuItem);

        menuTool.add(clusteringMenu);

        classifyMenu.setText("Classifiying");

        svmMenuItem.setText("Support Vector Machine");
        svmMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                svmMenuItemActionPerformed(evt);
            }
        });
        classifyMenu.add(svmMenuItem);

        menuTool.add(classifyMenu);
        menuTool.add(separatorOptions3);

        createHCMenu.setText("Calculate Hierarchical Clustering");

        sLinkMenuItem.setText("Single Link");
        sLinkMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sLinkMenuItemActionPerformed(evt);
            }
        });
        createHCMenu.add(sLinkMenuItem);

        cLinkMenuItem.setText("Complete Link");
        cLinkMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cLinkMenuItemActionPerformed(evt);
            }
        });
        createHCMenu.add(cLinkMenuItem);

        aLinkMenuItem.setText("Average Link");
        aLinkMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aLinkMenuItemActionPerformed(evt);
            }
        });
        createHCMenu.add(aLinkMenuItem);

        menuTool.add(createHCMenu);

        stressMenuItem.setText("Stress Curve");
        stressMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stressMenuItemActionPerformed(evt);
            }
        });
        menuTool.add(stressMenuItem);

        delaunayMenuItem.setText("Create Delaunay Triangulation");
        delaunayMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delaunayMenuItemActionPerformed(evt);
            }
        });
        menuTool.add(delaunayMenuItem);

        createNJProjectionMenuItem.setText("Create Projection");
        createNJProjectionMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createNJProjectionMenuItemActionPerformed(evt);
            }
        });
        menuTool.add(createNJProjectionMenuItem);

        generateDictionaryMenuItem.setText("Create Visual Words Dictionary");
        generateDictionaryMenuItem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateDictionaryMenuItemActionPerformed(evt);
            }
        });
        menuTool.add(generateDictionaryMenuItem);
        menuTool.add(separatorOptions);

        toolOptions.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_MASK));
        toolOptions.setMnemonic('O');
        toolOptions.setText("Tool Options");
        toolOptions.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toolOptionsActionPerformed(evt);
            }
        });
        menuTool.add(toolOptions);

        menuBar.add(menuTool);

        setJMenuBar(menuBar);

        // pack sizes the window to the preferred sizes of its contents. initExtraComponents packs
        // again after it adds its button.
        pack();
    }

    /**
     * Reads the chosen XML file into a fresh ElteTraModel and installs it only if reading succeeds,
     * so a failed read leaves the current model in place. The outer catch covers loading
     * graph.properties; that failure is only logged.
     */
    protected void fileOpenActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            PropertiesManager spm = PropertiesManager.
                    getInstance("graph.properties");
            int result = OpenDialog.showOpenDialog(spm, new XMLFilter(), this);
            if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                String filename = OpenDialog.getFilename();
                try {
                    XMLElteTraModelReader mreader =
                            new XMLElteTraModelReader();
                    GraphModel newmodel = new ElteTraModel();
                    mreader.read(newmodel, filename);
                    // ElteTraModel is assignable to GraphModel, so setModel accepts it. setModel
                    // then fits it to the frame, refills both combos and passes it to the view.
                    setModel(newmodel);
                } catch (IOException e) {
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE,
                            null, e);
                    JOptionPane.showMessageDialog(this, e.getMessage(),
                            "Problems opening the file", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(ElteTraFrame.class.
                    getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Does nothing while no model is loaded. The writer takes a ElteTraModel, so the current
     * model must be one.
     */
    protected void fileSaveActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            try {
                PropertiesManager spm = PropertiesManager.
                        getInstance("graph.properties");
                int result = SaveDialog.showSaveDialog(spm, new XMLFilter(),
                        this, "model.xml");
                if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                    String filename = SaveDialog.getFilename();
                    try {
                        XMLElteTraModelWriter mwriter =
                                new XMLElteTraModelWriter();
                        mwriter.write((ElteTraModel) model,
                                filename);
                    } catch (IOException e) {
                        Logger.getLogger(getClass().getName()).
                                log(Level.SEVERE, null, e);
                        JOptionPane.showMessageDialog(this, e.getMessage(),
                                "Problems saving the file",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(ElteTraFrame.class.
                        getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Renders the view panel, overlays included, into a PNG file. A write error is shown in an
     * error dialog.
     */
    private void fileExportToPngActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            PropertiesManager spm = PropertiesManager.
                    getInstance("graph.properties");
            int result =
                    SaveDialog.showSaveDialog(spm, new PNGFilter(), this, "image.png");
            if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                String filename = SaveDialog.getFilename();
                try {
                    view.saveToPngImageFile(filename);
                } catch (IOException e) {
                    Logger.getLogger(getClass().getName()).
                            log(Level.SEVERE, null, e);
                    JOptionPane.showMessageDialog(this, e.getMessage(),
                            "Problems saving the file", JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(ElteTraFrame.class.
                    getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Converts the model, together with the scalar currently selected in the Color combo, into a
     * matrix with ProjectionUtil.modelToMatrix and saves it to the chosen file. Nothing happens
     * without a model. If the Color combo is empty, getCurrentScalar returns null and that null is
     * passed on.
     */
    private void fileExportToProjectionActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            try {
                PropertiesManager spm = PropertiesManager.
                        getInstance("graph.properties");
                int result = SaveDialog.showSaveDialog(spm, new DATAFilter(),
                        this, "projection.data");
                if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                    String filename = SaveDialog.getFilename();
                    try {
                        AbstractMatrix matrix =
                                ProjectionUtil.modelToMatrix((GraphModel) model,
                                getCurrentScalar());
                        matrix.save(filename);
                    } catch (IOException e) {
                        Logger.getLogger(getClass().getName()).
                                log(Level.SEVERE, null, e);
                        JOptionPane.showMessageDialog(this, e.getMessage(),
                                "Problems saving the file",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(ElteTraFrame.class.
                        getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Delegates to the view. The view clears the model's selection, notifies observers, and then
     * passes the model's selected instances to every coordinator.
     */
    private void editCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if (view != null) {
            view.cleanSelectedInstances();
        }
    }

    /**
     * Removes the selected instances from the model through the view. Unlike editClean, this does
     * not call the coordinators.
     */
    private void editDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        if (view != null) {
            view.removeSelectedInstances();
        }
    }

    private void memoryCheckMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        MemoryCheck.showMemoryCheck();
    }

    /**
     * The import runs on its own thread behind a progress message. The finally block closes the
     * message even when the import throws. The file name is read from OpenDialog inside the
     * thread, after the dialog has returned. The scalar combo is refilled on the event thread.
     */
    private void importScalarsOptionActionPerformed(java.awt.event.ActionEvent evt) {
        if (view != null) {
            try {
                PropertiesManager spm = PropertiesManager.
                        getInstance("graph.properties");
                int result = OpenDialog.showOpenDialog(spm, new SCALARFilter(),
                        this);
                if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                    // The model is checked only after the file chooser closes. With no model
                    // loaded, the chooser still opens and the chosen file is then ignored.
                    if (model != null) {
                        final MessageDialog dialog = MessageDialog.
                                show(this, "Importing scalars...");
                        Thread t = new Thread() {

                            @Override
                            public void run() {
                                try {
                                    String filename = OpenDialog.getFilename();
                                    LabeledProjectionUtil.
                                            importScalars((GraphModel) model,
                                            filename);
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Passing null keeps the model's selected scalar as
                                            // the combo selection once the list is rebuilt.
                                            updateScalars(null);
                                        }
                                    });
                                } catch (IOException ex) {
                                    Logger.getLogger(ElteTraFrame.class.
                                            getName()).
                                            log(Level.SEVERE, null, ex);
                                } finally {
                                    dialog.close();
                                }
                            }
                        };
                        t.start();
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(ElteTraFrame.class.
                        getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void exportScalarsOptionActionPerformed(java.awt.event.ActionEvent evt) {
        if (view != null) {
            try {
                PropertiesManager spm = PropertiesManager.
                        getInstance("graph.properties");
                int result = SaveDialog.showSaveDialog(spm, new SCALARFilter(),
                        this, "scalars.scalar");
                if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                    if (model != null) {
                        String filename = SaveDialog.getFilename();
                        // This export runs on the event thread, unlike the threaded import above.
                        LabeledProjectionUtil.
                                exportScalars((GraphModel) model, filename);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(ElteTraFrame.class.
                        getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * ElteTraFrameOptions receives this frame both as its owner and as the frame to configure. The
     * toolbar's preferences button routes here too.
     */
    protected void toolOptionsActionPerformed(java.awt.event.ActionEvent evt) {
        ElteTraFrameOptions.getInstance(this).display(this);
    }

    protected void toolButtonActionPerformed(java.awt.event.ActionEvent evt) {
        toolOptionsActionPerformed(evt);
    }

    private void zoomOutButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (view != null) {
            view.zoomOut();
        }
    }

    private void zoomInButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (view != null) {
            view.zoomIn();
        }
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fileSaveActionPerformed(evt);
    }

    private void openButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fileOpenActionPerformed(evt);
    }

    /**
     * The button starts unselected, so the flag keeps its initial value of true until the first
     * press. After that it mirrors the button: true after the first press, false after the second.
     */
    private void moveInstancesToggleButtonActionPerformed(java.awt.event.ActionEvent evt) {
        moveinstances = moveInstancesToggleButton.isSelected();
    }

    private void cleanInstancesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        editCleanActionPerformed(evt);
    }

    private void joinScalarsOptionsActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            // JoinScalars returns the scalar it built, and updateScalars lists and selects it. A
            // null result keeps the model's current selection.
            Scalar s = JoinScalars.getInstance(this).display((GraphModel) model);
            updateScalars(s);
        }
    }

    private void multidimensionalMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            // The clustering view returns the scalar it produced, and updateScalars lists and
            // selects it. A null result keeps the model's current scalar.
            Scalar s = ProjectionMultidimensionalClusteringView.getInstance(this).display((GraphModel) model);
            updateScalars(s);
        }
    }

    private void silhouetteCoefficientMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            try {
                // The silhouette view works on the scalar shown in the Color combo.
                // updateScalars(null) then relists the model's scalars and keeps the model's
                // selected one.
                GraphSilhouetteCoefficientView.getInstance(this).display((ElteTraModel) model, getCurrentScalar());
                updateScalars(null);
            } catch (IOException ex) {
                Logger.getLogger(ElteTraFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void scalarComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Swing updates the combo's selected item first, then fires DESELECTED for the old item
        // and SELECTED for the new one. So getSelectedItem already returns the new scalar here.
        // Reacting to DESELECTED alone handles each change once. The null check covers the event
        // fired when updateScalars empties the list. A first selection from an empty combo fires
        // only SELECTED and does not recolour.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            Scalar scalar = (Scalar) scalarCombo.getSelectedItem();
            if (scalar != null) {
                view.colorAs(scalar);
            }
        }
    }

    private void runForceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // runForce returns the new value of start. false means the layout has just started, so the
        // button switches to Stop. true means the layout stopped or no model is loaded, so the
        // button shows Play again.
        boolean started = runForce();
        if (!started) {
            runForceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Stop16.gif"))); // NOI18N
            runForceButton.setToolTipText("Stop Force Directed Layout");
        } else {
            runForceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/media/Play16.gif"))); // NOI18N
            runForceButton.setToolTipText("Run Force Directed Layout");
        }
    }

    private void edgeComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // Uses the same DESELECTED pattern as the Color combo. The combo already holds the new
        // connectivity, and the null check covers the event fired while updateEdges empties the
        // list.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            Connectivity conn = (Connectivity) edgeCombo.getSelectedItem();
            if (conn != null) {
                view.drawEdges(conn);
            }
        }
    }

    private void scalarComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * A double click deletes the selected scalar from both the combo and the model, except the
     * entry named "...". After removal the combo falls back to its first entry. A left click
     * within the desktop's double-click interval of the previous click counts as a double click
     * too, since the X11 toolkit delivers it with a click count of 1 once the popup has opened.
     */
    protected void scalarComboMouseClicked(java.awt.event.MouseEvent evt) {
        // The stored time is read before it is overwritten, so this click can be compared with the
        // previous one. Example: clicks at 1000 and 1300 ms with a 500 ms interval give 300 <=
        // 500, which counts as a double click.
        long previous = scalarComboLastClick;
        scalarComboLastClick = evt.getWhen();
        if (evt.getClickCount() == 2 || (SwingUtilities.isLeftMouseButton(evt) && evt.getWhen() - previous
                <= (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval"))) {
            // Resetting to 0 stops a quick third click from pairing with the second and deleting
            // another scalar.
            scalarComboLastClick = 0;
            Scalar scalar = (Scalar) scalarCombo.getSelectedItem();
            if (!scalar.getName().equals("...")) {
                // Removing the selected element makes the combo model select another entry. That
                // fires item events, and the Color handler recolours through colorAs before the
                // scalar is removed from the model.
                scalarComboModel.removeElement(scalar);
                scalarCombo.setSelectedIndex(0);
                ((ElteTraModel) model).removeScalar(scalar);
                model.notifyObservers();
            }
        }
    }

    private void findTextFieldKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            findButtonActionPerformed(null);
        }
    }

    /**
     * Clears the selection, then selects the first instance whose label matches the text in the
     * field, compared in lower case. It notifies observers whether or not anything matched.
     * Nothing happens without a model.
     */
    private void findButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            model.cleanSelectedInstances();
            // The lower-cased text is compiled as a regular expression, so characters such as . or
            // * keep their regex meaning, and an unbalanced ( throws PatternSyntaxException. An
            // empty field compiles to a pattern that matches every label, so the first instance
            // gets selected.
            Pattern p = Pattern.compile(findTextField.getText().trim().toLowerCase());
            int begin = 0;
            int end = model.getInstances().size();
            boolean stop = false;
            boolean restart = true;
            // First pass: begin is 0 and end is the instance count. When it finds nothing, the
            // restart branch sets end to begin - 2, which is -2 because begin stays 0. The second
            // pass then runs no iterations and stop becomes true, so the list is scanned once.
            while (!stop) {
                for (int i = begin; i < end; i++) {
                    Matcher m =
                            p.matcher(model.getInstances().get(i).
                            toString().trim().toLowerCase());
                    // find accepts a match anywhere in the label. For example, "at" matches the
                    // lower-cased label "cat_01".
                    if (m.find()) {
                        // setSelectedInstance makes this single instance the selection. The break
                        // skips any later matches.
                        model.setSelectedInstance(model.getInstances().get(i));
                        stop = true;
                        break;
                    }
                }
                if (restart) {
                    end = begin - 2;
                    begin = 0;
                    restart = false;
                } else {
                    stop = true;
                }
            }
            // setChanged comes before notifyObservers, as in updateScalars and runForce, so the
            // new selection reaches observers.
            model.setChanged();
            model.notifyObservers();
        }
    }

    private void saveColorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens the save-class dialog for the scalar shown in the Color combo, passing it the
        // model and the report panel's source value. When the combo is empty, no dialog opens.
        Scalar currentScalar = (Scalar) scalarCombo.getSelectedItem();
        if (currentScalar != null) {
            ElteTraSaveClassDialog.getInstance(this,
                    (ElteTraModel) model,
                    ((ElteTraReportView) getReportPanel()).
                    getSourceValue()).display(currentScalar);
        }
    }

    private void svmMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        SVMClassifyDialog svmd = SVMClassifyDialog.getInstance(this, model);
        svmd.display();
        // Once display returns, each scalar the dialog produced is listed and selected in turn.
        // The last one therefore ends up selected in both the combo and the model.
        if (svmd.getNumberScalars() > 0) {
            for (int i = 0; i < svmd.getNumberScalars(); i++) {
                updateScalars(svmd.getNscalar(i));
            }
            model.notifyObservers();
        }
    }

    private void importScalarsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        ImportScalarDialog isd = ImportScalarDialog.getInstance(this);
        isd.display();
        if (isd.getScalar() != null) {
            updateScalars(isd.getScalar());
        }
        // This runs even when the dialog produced no scalar, so a model must be loaded or the call
        // fails.
        model.notifyObservers();
    }

    private void exportDatasetMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The dataset export receives the image collection's file name, or an empty string when
        // the model has no image collection.
        ImageCollection im = ((ElteTraModel) model).getImageCollection();
        String imFilename = "";
        if (im != null) {
            imFilename = im.getFilename();
        }
        ExportInstancesDialog.getInstance(this).display(model, imFilename);
    }

    /**
     * Builds a visual-words dictionary from the model's valid instances. Their labels are
     * extracted from the chosen input directory into UNZIP.DIR. Each label, with jpg replaced by
     * data, names a feature matrix that is loaded from there and grouped by the instance's value
     * of the class scalar. The groups go to DictionaryBuilderComp, whose output is saved to its
     * output dictionary path. The class scalar is the model's selected scalar, or else the scalar
     * named cdata. Without either, or without valid instances, the method returns quietly.
     */
    private void generateDictionaryMenuItemActionPerformed(java.awt.event.ActionEvent evt) {

        try {

            ArrayList<AbstractInstance> instances =
                    ((ElteTraModel) getModel()).getValidInstances();
            if (instances == null) {
                return;
            }
            Scalar scalar = ((ElteTraModel) getModel()).getSelectedScalar();
            if (scalar == null) {
                scalar = ((ElteTraModel) getModel()).getScalarByName("cdata");
                if (scalar == null) {
                    return;
                }
            }
            ArrayList<String> files = new ArrayList<String>();
            for (int i = 0; i < instances.size(); i++) {
                files.add(((ElteTraInstance) instances.get(i)).getLabel());
            }
            DictionaryBuilderComp dbComp =
                    new DictionaryBuilderComp();
            DictionaryBuilderParamView dbParam =
                    new DictionaryBuilderParamView(dbComp);
            // The parameter dialog is given dbComp. The input directory and output dictionary path
            // are read from dbComp later, so the dialog must be shown before unzipping.
            DictionaryBuilderParamViewDialog.getInstance(this,
                    dbParam).display();
            PropertiesManager pm = PropertiesManager.getInstance("projection.properties");
            // Both directories are set under the working directory on every run, overwriting
            // whatever projection.properties held.
            pm.setProperty("UNZIP.DIR", System.getProperty("user.dir") + File.separator + "tempDir");
            pm.setProperty("FEATURE.DIR", System.getProperty("user.dir") + File.separator + "lib" + File.separator + "featureSelection");
            // unzipDir is read back from the property just set, so it always points at tempDir
            // under the working directory.
            String unzipDir = pm.getProperty("UNZIP.DIR");
            FeatureExtractionUtil.unzipSpecificFiles(pm, dbComp.getInputDirectory(), files, true);
            TreeMap<String, ArrayList<AbstractMatrix>> classes =
                    new TreeMap<String, ArrayList<AbstractMatrix>>();
            for (int i = 0; i < instances.size(); i++) {
                ElteTraInstance lgi =
                        (ElteTraInstance) instances.get(i);
                // Float.toString produces the class key, for example 2.0f becomes "2.0". The
                // TreeMap orders keys as strings, so "10.0" sorts before "2.0".
                String classe = Float.toString(lgi.getScalarValue(scalar));
                if (!classes.containsKey(classe)) {
                    classes.put(classe, new ArrayList<AbstractMatrix>());
                }
                // String.replace swaps every occurrence, not only the extension. "a.jpg" becomes
                // "a.data", and "jpgs/b.jpg" becomes "datas/b.data". A null matrix is skipped, so
                // a class key can map to an empty list.
                AbstractMatrix am =
                        MatrixFactory.getInstance(unzipDir + File.separator +
                        lgi.getLabel().replace("jpg", "data"));
                if (am != null) {
                    classes.get(classe).add(am);
                }
            }
            dbComp.input(classes);
            dbComp.execute();
            // A null output is reported in a message dialog rather than thrown.
            if (dbComp.output() != null) {
                dbComp.output().save(dbComp.getOutputDictionary());
                JOptionPane.showMessageDialog(this, "Dictionary generated.");
            } else {
                JOptionPane.showMessageDialog(this, "Error creating dictionary.");
            }
        } catch (IOException ex) {
            Logger.getLogger(ElteTraFrame.class.getName()).log(Level.SEVERE,
                    null, ex);
        }
    }

    /**
     * Hands the graph model to a stress-curve component and chooses the data file. The file comes
     * from the report panel's source value or, if that is blank, from a file dialog that accepts
     * .data and .dmat. It then opens the checks dialog on the configured component. IOExceptions
     * are only logged.
     */
    private void stressMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            ElteTraStressCurveComp comp =
                    new ElteTraStressCurveComp();
            comp.input((GraphModel) model);
            String source = ((ElteTraReportView) getReportPanel()).
                    getSourceValue();
            if ((source == null) || (source.isEmpty())) {
                PropertiesManager spm = PropertiesManager.
                        getInstance("graph.properties");
                ArrayList<AbstractFilter> filters =
                        new ArrayList<AbstractFilter>();
                filters.add(new DATAFilter());
                filters.add(new DMATFilter());
                int result = ProjectionOpenDialog.
                        showOpenDialogMultipleFilter(spm, filters, this);
                if (result == javax.swing.JFileChooser.APPROVE_OPTION) {
                    source = OpenDialog.getFilename();
                }
            }
            // If the report gave null or an empty value and the file dialog was not approved, there
            // is no data file to use.
            if ((source == null) || (source.isEmpty())) {
                return;
            }
            // The extension picks the file-type code: 0 for .data and 1 for .dmat. A name with any
            // other ending leaves the type as the component had it.
            if (source.endsWith(".data")) {
                comp.setDataFileType(0);
            } else if (source.endsWith(".dmat")) {
                comp.setDataFileType(1);
            }
            comp.setDataFileName(source);
            GraphChecksDialog.getInstance(this).display(comp);
        } catch (IOException ex) {
            Logger.getLogger(ElteTraFrame.class.getName()).log(Level.SEVERE,
                    null, ex);
        }
    }

    /**
     * This handler and the next five protected ones have empty bodies. Their menu items and the
     * Save Samples button do nothing unless a subclass overrides them.
     */
    protected void delaunayMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void createNJProjectionMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void sLinkMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void cLinkMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void aLinkMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void saveSamplesButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void correlationMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (model != null) {
            try {
                // Shows the correlation view for the current model. Unlike the silhouette tool, it
                // does not refresh the Color combo afterwards.
                GraphCorrelationCoefficientView.getInstance(this).display((ElteTraModel) model);
            } catch (IOException ex) {
                Logger.getLogger(ElteTraFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Splits the selected edge set into communities with the fast-greedy modularity method through
     * GephiUtils. It stores each node's community index in a new Modularity scalar, then selects
     * and lists that scalar. Nothing happens unless the model is a GraphModel.
     */
    private void fastGreedyMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (model instanceof GraphModel) {
            GraphModel graphModel = (GraphModel) model;

            Connectivity selectedConnectivity = graphModel.getSelectedConnectivity();
            GephiUtils.processFastGreedyPartition(GephiUtils.toGephiGraph(selectedConnectivity));
            // The map is keyed by instance id as a string and gives each node's community index.
            // getPartitionMap and getPartitionModularity take no arguments and read results from
            // the processFastGreedyPartition call just above, so they must follow it.
            HashMap<String, Integer> modularityPartition = GephiUtils.getPartitionMap();

            // Counting distinct values gives the number of communities. For {"0":0, "1":0, "2":1}
            // the values are {0, 1}, so 2 communities are reported.
            int communitiesCount = new HashSet<Integer>(modularityPartition.values()).size();
            changeStatus("Graph Modularity: " + GephiUtils.getPartitionModularity() + ". " + communitiesCount + " communities found.");

            // min and max start at opposite extremes, so the first value sets both. For the
            // example above, min is 0 and max is 1, and these become the scalar's range.
            int maxPartition = Integer.MIN_VALUE;
            int minPartition = Integer.MAX_VALUE;
            for (int communityIndex : modularityPartition.values()) {
                if (communityIndex > maxPartition) {
                    maxPartition = communityIndex;
                }
                if (communityIndex < minPartition) {
                    minPartition = communityIndex;
                }
            }

            Scalar modularityScalar = graphModel.addScalar("Modularity");
            modularityScalar.setMax(maxPartition);
            modularityScalar.setMin(minPartition);

            for (AbstractInstance instance : graphModel.getInstances()) {
                // The instance id is turned into the map's string key. For example, id 7 looks up
                // "7".
                int instanceClass = modularityPartition.get(Integer.toString(instance.getId()));
                ((ProjectionInstance) instance).setScalarValue(modularityScalar, instanceClass);
            }

            graphModel.setSelectedScalar(modularityScalar);

            // updateScalars relists and selects the new scalar and notifies observers. The call
            // below notifies once more.
            updateScalars(modularityScalar);
            
            graphModel.notifyObservers();
        }
    }

    private void menuToolActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Adds the K-means button to selectionToolBar during construction, before any addSelection
     * call can add tool buttons, so it comes first. pack runs again so the window size includes
     * it.
     */
    private void initExtraComponents() {
        createKmeansLabelsButton = new JButton();
        createKmeansLabelsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/About16.gif"))); // NOI18N
        createKmeansLabelsButton.setToolTipText("Group instances using Kmeans");
        createKmeansLabelsButton.setFocusable(false);
        createKmeansLabelsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        createKmeansLabelsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        createKmeansLabelsButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createKmeansLabelsButtonActionPerformed(evt);
            }
        });
        selectionToolBar.add(createKmeansLabelsButton);
        pack();
    }

    private void createKmeansLabelsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // KmeansClusters works on the model as a ProjectionModel. The wait cursor is set only
            // after it is constructed and is restored once execute returns.
            KmeansClusters labels = new KmeansClusters((ProjectionModel) getModel());
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Scalar kmeansScalar = labels.execute(this);
            if (kmeansScalar != null) {
                updateScalars(kmeansScalar);
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } catch (IOException ex) {
            Logger.getLogger(ElteTraFrame.class.
                    getName()).log(Level.SEVERE, null, ex);
        }
    }

    public JPanel getReportPanel() {
        return reportPanel;
    }

    @Override
    public void setModel(AbstractModel model) {
        // Only GraphModel instances are accepted; anything else is ignored and the current model
        // stays. The model is first fitted to 95% of the frame's width and 75% of its height, so a
        // 1000×800 frame gives 950×600.
        if (model instanceof GraphModel) {
            Dimension size = getSize();
            size.height = (int) (size.height * 0.75f);
            size.width = (int) (size.width * 0.95f);
            ((GraphModel) model).fitToSize(size);
            // super.setModel installs the model in the model field, which updateScalars and
            // updateEdges read. They must therefore run after it.
            super.setModel(model);
            Scalar scalar = ((GraphModel) model).getSelectedScalar();
            if (scalar != null) {
                updateScalars(scalar);
            } else {
                // When no scalar is selected, the first one is used, so the model must hold at
                // least one scalar. The same rule applies to connectivities below.
                updateScalars(((GraphModel) model).getScalars().get(0));
            }
            Connectivity selectedCon =
                    ((GraphModel) model).getSelectedConnectivity();
            if (selectedCon != null) {
                updateEdges(selectedCon);
            } else {
                updateEdges(((GraphModel) model).getConnectivities().
                        get(0));
            }
            // The view is updated last, so its colour scale and size reflect the fitted model.
            view.setModel((GraphModel) model);
        }
    }

    /**
     * Adds a toggle button for a selection tool. All these buttons share selectionButtonGroup, so
     * pressing one releases the previous one. Pressing a button makes its tool the view's active
     * selection. A null selection adds nothing.
     */
    public void addSelection(AbstractSelection selection, boolean state) {
        if (selection != null) {
            JToggleButton button = new JToggleButton();
            selectionButtonGroup.add(button);
            button.setIcon(selection.getIcon());
            button.setSelected(false);
            button.setToolTipText(selection.toString());
            button.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    if (view != null) {
                        view.setSelection(selection);
                    }
                }
            });
            // With state true, the button only looks pressed. setSelected does not fire the action
            // listener, so the view's tool changes only on a real press or on doClick.
            button.setSelected(state);
            selectionToolBar.add(button);
        }
    }

    /**
     * Buttons are matched by icon equality, so several tools sharing an icon are all taken out of
     * the group. The buttons themselves remain in selectionToolBar.
     */
    public void removeSelection(AbstractSelection selection) {
        if (selection != null) {
            for (Enumeration<AbstractButton> e = selectionButtonGroup.getElements(); e.hasMoreElements();) {
                AbstractButton j = e.nextElement();
                if (j.getIcon().equals(selection.getIcon())) {
                    selectionButtonGroup.remove(j);
                }
            }
        }
    }

    /**
     * doClick presses each matching button programmatically. That fires its action listener, so
     * the view's tool changes just as it would on a user click.
     */
    public void setSelection(AbstractSelection selection) {
        if (selection != null) {
            for (Enumeration<AbstractButton> e = selectionButtonGroup.getElements(); e.hasMoreElements();) {
                AbstractButton j = e.nextElement();
                if (j.getIcon().equals(selection.getIcon())) {
                    j.doClick();
                }
            }
        }
    }

    /**
     * Rebuilds the Color combo from the model's scalars and selects the given scalar, or the
     * model's current one when given null. It then marks the model changed and notifies observers.
     * The model must be a GraphModel.
     */
    public void updateScalars(Scalar scalar) {
        // removeAllElements clears the combo's selection and fires a DESELECTED event with no
        // selected item, which the item handler skips. Adding the first element to the empty list
        // selects it automatically.
        scalarComboModel.removeAllElements();
        for (Scalar s : ((GraphModel) model).getScalars()) {
            scalarComboModel.addElement(s);
        }
        if (scalar != null) {
            // Choosing a different item fires DESELECTED, and the handler calls colorAs. When the
            // target is already the first element, no event fires. That is why the model's
            // selected scalar is also set directly right after this line.
            scalarCombo.setSelectedItem(scalar);
            ((GraphModel) model).setSelectedScalar(scalar);
        } else {
            scalarCombo.setSelectedItem(((GraphModel) model).getSelectedScalar());
        }
        model.setChanged();
        model.notifyObservers();
    }

    /**
     * Follows the same steps as updateScalars, applied to the Edge combo and the model's selected
     * connectivity.
     */
    public void updateEdges(Connectivity conn) {
        edgeComboModel.removeAllElements();
        for (Connectivity c : ((GraphModel) model).getConnectivities()) {
            edgeComboModel.addElement(c);
        }
        if (conn != null) {
            edgeCombo.setSelectedItem(conn);
            ((GraphModel) model).setSelectedConnectivity(conn);
        } else {
            edgeCombo.setSelectedItem(((GraphModel) model).getSelectedConnectivity());
        }
        model.setChanged();
        model.notifyObservers();
    }

    /**
     * The cached image was filled with the old background, so it is dropped before repainting.
     * ViewPanel.setBackground also recolours the colour scale.
     */
    public void setViewerBackground(Color bg) {
        if (view != null) {
            view.setBackground(bg);
            view.cleanImage();
            view.repaint();
        }
    }

    /**
     * Reads the combo rather than the model, so it returns null while the combo is empty.
     * getCurrentConnectivity works the same way for the Edge combo.
     */
    public Scalar getCurrentScalar() {
        return (Scalar) scalarCombo.getSelectedItem();
    }

    public Connectivity getCurrentConnectivity() {
        return (Connectivity) edgeCombo.getSelectedItem();
    }

    public ViewPanel getView() {
        return view;
    }

    public boolean isHighQualityRender() {
        return highqualityrender;
    }

    /**
     * The flag is read only when the cache is rebuilt, hence cleanImage here.
     */
    public void setHighQualityRender(boolean highqualityrender) {
        this.highqualityrender = highqualityrender;
        view.cleanImage();
        view.repaint();
    }

    /**
     * Applies the drawing style to every ElteTraInstance and skips other instance types.
     */
    public void setDrawAs(int drawAs) {
        ArrayList<AbstractInstance> instances = getModel().getInstances();
        if (instances != null && !instances.isEmpty()) {
            for (int i = 0; i < instances.size(); i++) {
                if (instances.get(i) instanceof ElteTraInstance) {
                    ((ElteTraInstance) instances.get(i)).setDrawAs(drawAs);
                }
            }
        }
        view.cleanImage();
        view.repaint();

    }

    /**
     * Reads the style from the first instance only, since setDrawAs gives all of them the same
     * value. Returns 0 without instances. The first instance must be a ElteTraInstance.
     */
    public int getDrawAs() {
        if (model.getInstances() != null && !model.getInstances().isEmpty()) {
            return ((ElteTraInstance) model.getInstances().get(0)).
                    getDrawAs();
        } else {
            return 0;
        }
    }

    public boolean isShowInstanceLabel() {
        return showinstancelabel;
    }

    public boolean isMoveInstances() {
        return moveinstances;
    }

    public void setMoveInstance(boolean moveinstances) {
        this.moveinstances = moveinstances;
    }

    /**
     * Both arguments are ignored. The frame only drops the cached image and repaints, and only
     * while a model is set.
     */
    public void update(Observable observable, Object arg) {
        if (model != null) {
            view.cleanImage();
            view.repaint();
        }
    }

    @Override
    public void addCoordinator(AbstractCoordinator coordinator) {
        // After the coordinator is registered, the factory builds a selection tool for it, and its
        // toggle button is added unpressed; a null tool adds no button. A
        // GraphClassMatchCoordination also receives a reference to this frame.
        super.addCoordinator(coordinator);
        AbstractSelection selection =
                CoordinationSelectionFactory.getInstance(coordinator, this);
        addSelection(selection, false);
        if (coordinator instanceof GraphClassMatchCoordination) {
            ((GraphClassMatchCoordination) coordinator).addFrame(this);
        }
    }

    /**
     * Paints the status text at once by calling update on the label's Graphics instead of waiting
     * for repaint. The text therefore shows even while a long task still holds the event thread.
     * clearRect over the graphics device's bounds wipes the label area before the second update
     * draws the text again.
     */
    public void changeStatus(String status) {
        status_jLabel.setText(status);
        status_jLabel.update(status_jLabel.getGraphics());
        Rectangle r = status_jLabel.getGraphicsConfiguration().getBounds();
        status_jLabel.getGraphics().clearRect(r.x, r.y, r.width, r.height);
        status_jLabel.update(status_jLabel.getGraphics());
    }

    /**
     * Toggles the force-directed layout. start is true while no layout runs. A call in that state
     * gives each instance ForceData if missing, starts a new layout on the Edge combo's
     * connectivity and sets start to false. The next call stops that layout and sets start back to
     * true. Returns the new start value. Without a model nothing changes and start is returned as
     * it is.
     */
    public boolean runForce() {
        if (model != null) {
            if (start) {
                for (AbstractInstance ai : model.getInstances()) {
                    GraphInstance gi = (GraphInstance) ai;
                    // Existing ForceData is kept, so state from an earlier run carries into the
                    // next one. Every instance must be a GraphInstance.
                    if (gi.fdata == null) {
                        gi.fdata = new ForceData();
                    }
                }
                // The model must be a ElteTraModel here.
                force = new ForceDirectLayout((ElteTraModel) model, this);
                force.start(getCurrentConnectivity());
                start = false;
            } else {
                // Stops the layout created by the previous call. Within this file, only runForce
                // changes force and start, so the two stay paired.
                force.stop();
                start = true;
            }

            model.setChanged();
            model.notifyObservers();
        }

        return start;
    }

    /**
     * Drops the cache, moves all instances inside the margin with adjustPanel, which also resizes
     * the panel, then repaints.
     */
    public void updateImage() {
        if (view != null) {
            view.cleanImage();
            view.adjustPanel();
            view.repaint();
        }
    }

    public JPanel getToolbarPanel() {
        return toolbarPanel;
    }

    /**
     * Only the field changes. The panel already placed in controlPanel stays in the window.
     */
    public void setToolbarPanel(JPanel toolbarPanel) {
        this.toolbarPanel = toolbarPanel;
    }

    public JToggleButton getMoveInstancesToggleButton() {
        return moveInstancesToggleButton;
    }

    /**
     * Draws the model from a cached BufferedImage and layers short-lived overlays on top: the
     * rubber-band rectangle, the hover label or image, and the lasso polygon. Its mouse listeners
     * turn presses, drags, releases and clicks into selections and instance moves. Gesture state
     * lives in the fields at the end of the class and is cleared on every mouse release. The panel
     * reads the enclosing frame's model, display flags and coordinators.
     */
    public class ViewPanel extends JPanel {

        /**
         * setBackground runs here before any colour scale exists. FlowLayout.LEFT places the
         * colour scale added by setModel in the top-left corner.
         */
        public ViewPanel() {
            selcolor = Color.RED;
            setBackground(Color.WHITE);
            addMouseMotionListener(new MouseMotionListener());
            addMouseListener(new MouseClickedListener());
            setLayout(new FlowLayout(FlowLayout.LEFT));
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            // The cache is built only when missing, so paints between cleanImage calls reuse it.
            // It is 10 pixels larger than the model size in each direction: a 600×400 model gives
            // a 610×410 image, first filled with the panel background.
            if (model != null && image == null) {
                Dimension size = ((GraphModel) model).getSize();
                image = new BufferedImage(size.width + 10, size.height + 10, BufferedImage.TYPE_INT_RGB);
                Graphics2D g2Buffer = image.createGraphics();
                g2Buffer.setColor(this.getBackground());
                g2Buffer.fillRect(0, 0, size.width + 10, size.height + 10);
                if (highqualityrender) {
                    g2Buffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                } else {
                    g2Buffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                }
                ((GraphModel) model).draw(image, highqualityrender);
                g2Buffer.dispose();
            }
            // With no model the image stays null, and only the overlays are painted.
            if (image != null) {
                g2.drawImage(image, 0, 0, null);
            }
            // The corners are normalised so that dragging up or left still gives a positive size.
            // Dragging from (50,80) to (20,30) yields x 20, y 30, width 30, height 50.
            if (selsource != null && seltarget != null) {
                int x = selsource.x;
                int width = seltarget.x - selsource.x;
                int y = selsource.y;
                int height = seltarget.y - selsource.y;
                if (selsource.x > seltarget.x) {
                    x = seltarget.x;
                    width = selsource.x - seltarget.x;
                }
                if (selsource.y > seltarget.y) {
                    y = seltarget.y;
                    height = selsource.y - seltarget.y;
                }
                // The outline is drawn opaque, then the composite switches to 45% so the fill lets
                // the graph show through. That composite stays in force for the lasso drawn below.
                g2.setColor(selcolor);
                g2.drawRect(x, y, width, height);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f));
                g2.fillRect(x, y, width, height);
            } else if (showinstancelabel && labelText != null && labelpos != null) {
                int style = Font.PLAIN;
                if (labelBold) {
                    style = Font.BOLD;
                }
                Font f = new Font(getFont().getName(), style, labelSize);
                g2.setFont(f);
                FontMetrics metrics = g2.getFontMetrics(f);
                int width = metrics.stringWidth(labelText);
                int height = metrics.getAscent();
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));
                g2.setPaint(Color.WHITE);
                // The box starts one ascent above the baseline at labelpos and adds 2 pixels of
                // padding on each side, so the text sits inside it.
                g2.fillRect(labelpos.x - 2, labelpos.y - height, width + 4, height + 4);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                g2.setColor(Color.DARK_GRAY);
                g2.drawRect(labelpos.x - 2, labelpos.y - height, width + 4, height + 4);
                g2.drawString(labelText, labelpos.x, labelpos.y);
            } else if (showinstanceImage && labelImage != null && labelpos != null) {
                // The image is drawn with its top-left corner at the pointer, whereas the text is
                // drawn with its baseline there.
                g2.drawImage(labelImage.getScaledInstance(100, 100, Image.SCALE_DEFAULT), labelpos.x, labelpos.y, null);
            }
            // The lasso is drawn whatever other overlay is showing, with the same
            // outline-then-translucent-fill pattern.
            if (selpolygon != null) {
                g2.setColor(selcolor);
                g2.drawPolygon(selpolygon);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.45f));
                g2.fillPolygon(selpolygon);
            }
        }

        /**
         * Paints the whole panel, colour scale and overlays included, into an image the size of
         * the cache and writes it as PNG. Write errors are logged here and rethrown.
         */
        public void saveToPngImageFile(String filename) throws IOException {
            try {
                Dimension size = ((GraphModel) model).getSize();
                BufferedImage buffer = new BufferedImage(size.width + 10, size.height + 10,
                        BufferedImage.TYPE_INT_RGB);
                // The buffer has the same size as the cache, model size plus 10. paint reuses the
                // cached image when present and builds it otherwise.
                paint(buffer.getGraphics());
                ImageIO.write(buffer, "png", new File(filename));
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        }

        /**
         * Only drops the cache. Each caller in this file then calls repaint so the graph is
         * redrawn.
         */
        public void cleanImage() {
            image = null;
        }

        /**
         * Creates a new colour scale for the model's colour table; removeAll drops the previous
         * one first. The panel is sized to twice the model size, so 600×400 gives 1200×800.
         */
        public void setModel(GraphModel model) {
            colorscale = new ColorScalePanel(null);
            colorscale.setColorTable(model.getColorTable());
            colorscale.setPreferredSize(new Dimension(200, 12));
            removeAll();
            add(colorscale);
            colorscale.setBackground(getBackground());
            Dimension size = model.getSize();
            setPreferredSize(new Dimension(size.width * 2, size.height * 2));
            setSize(new Dimension(size.width * 2, size.height * 2));
            cleanImage();
            repaint();
        }

        public void setSelection(AbstractSelection selection) {
            this.selection = selection;
        }

        /**
         * Changes only the model's selected scalar and notifies its observers. The cached image is
         * not cleared here.
         */
        public void colorAs(Scalar scalar) {
            if (model != null) {
                ((GraphModel) model).setSelectedScalar(scalar);
                model.notifyObservers();
            }
        }

        public void drawEdges(Connectivity conn) {
            if (model != null) {
                ((GraphModel) model).setSelectedConnectivity(conn);
                model.notifyObservers();
            }
        }

        /**
         * Scales the model by 1.1, then resizes the panel to twice the model size read after
         * zooming, so the scroll pane's range follows the zoom.
         */
        public void zoomIn() {
            if (model != null) {
                ((GraphModel) model).zoom(1.1f);
                Dimension size = ((GraphModel) model).getSize();
                setPreferredSize(new Dimension(size.width * 2, size.height * 2));
                setSize(new Dimension(size.width * 2, size.height * 2));
                model.notifyObservers();
            }
        }

        /**
         * 0.9091 is close to the inverse of zoomIn's 1.1, because 1.1 × 0.9091 ≈ 1.00001. One step
         * in and one step out therefore return almost to the original size.
         */
        public void zoomOut() {
            if (model != null) {
                ((GraphModel) model).zoom(0.9091f);
                Dimension size = ((GraphModel) model).getSize();
                setPreferredSize(new Dimension(size.width * 2, size.height * 2));
                setSize(new Dimension(size.width * 2, size.height * 2));
                model.notifyObservers();
            }
        }

        /**
         * Method used to avoid instances out of the visible current area
         */
        public void adjustPanel() {
            float min_x, max_x, min_y, max_y;
            // The first instance seeds all four bounds, so the model needs at least one instance.
            // The loop then starts at index 1.
            max_x = min_x = ((GraphInstance) model.getInstances().get(0)).getX();
            max_y = min_y = ((GraphInstance) model.getInstances().get(0)).getY();
            int margin = 30;
            for (int i = 1; i < model.getInstances().size(); i++) {
                float x = ((GraphInstance) model.getInstances().get(i)).getX();
                // else-if is enough here: min never exceeds max, so a value above the current
                // maximum cannot also be below the minimum.
                if (max_x < x) {
                    max_x = x;
                } else if (min_x > x) {
                    min_x = x;
                }
                float y = ((GraphInstance) model.getInstances().get(i)).getY();
                if (max_y < y) {
                    max_y = y;
                } else if (min_y > y) {
                    min_y = y;
                }
            }
            // Every instance moves by the margin minus the minimum, so the leftmost and topmost
            // land at 30. With min_x of -20, an instance at -20 moves to 30 and one at 100 moves
            // to 150.
            for (AbstractInstance ai : model.getInstances()) {
                GraphInstance pi = (GraphInstance) ai;
                pi.setX((pi.getX() + margin) - min_x);
                pi.setY((pi.getY() + margin) - min_y);
            }
            Dimension d = getSize();
            // The panel size uses the maximum measured before the shift, plus the margin.
            d.width = (int) max_x + margin;
            d.height = (int) max_y + margin;
            setSize(d);
            setPreferredSize(d);
            model.notifyObservers();
        }

        /**
         * Clears the model's selection, then hands the model's selected instances to each of the
         * frame's coordinators, with null as the second argument.
         */
        public void cleanSelectedInstances() {
            if (model != null) {
                model.cleanSelectedInstances();
                model.notifyObservers();
            }
            for (int i = 0; i < getCoordinators().size(); i++) {
                getCoordinators().get(i).coordinate(model.getSelectedInstances(),
                        null);
            }
        }

        public void removeSelectedInstances() {
            if (model != null) {
                model.removeSelectedInstances();
                model.notifyObservers();
            }
        }

        /**
         * Asks the model for instances inside the polygon and keeps only the GraphInstance ones.
         * With no model the result is an empty list, never null.
         */
        public ArrayList<AbstractInstance> getSelectedInstances(Polygon polygon) {
            ArrayList<AbstractInstance> selected = new ArrayList<AbstractInstance>();
            if (model != null) {
                ArrayList<ProjectionInstance> selaux = ((GraphModel) model).
                        getInstancesByPosition(polygon);
                for (ProjectionInstance pi : selaux) {
                    if (pi instanceof GraphInstance) {
                        selected.add(pi);
                    }
                }
            }
            return selected;
        }

        /**
         * min and abs normalise the two corners, so the drag direction does not matter. The result
         * is then filtered like the polygon version.
         */
        public ArrayList<AbstractInstance> getSelectedInstances(Point source, Point target) {
            ArrayList<AbstractInstance> selinstances = new ArrayList<AbstractInstance>();
            if (model != null) {
                int x = Math.min(source.x, target.x);
                int width = Math.abs(source.x - target.x);
                int y = Math.min(source.y, target.y);
                int height = Math.abs(source.y - target.y);
                Rectangle rect = new Rectangle(x, y, width, height);
                ArrayList<ProjectionInstance> selaux = ((GraphModel) model).
                        getInstancesByPosition(rect);
                for (ProjectionInstance pi : selaux) {
                    if (pi instanceof GraphInstance) {
                        selinstances.add(pi);
                    }
                }
            }
            return selinstances;
        }

        /**
         * Keeps instances whose isValid returns true. A null argument returns null, and every
         * element must be a GraphInstance.
         */
        public ArrayList<AbstractInstance> getValidSelectedInstances(ArrayList<AbstractInstance> insts) {
            ArrayList<AbstractInstance> selinsts = null;
            if (insts != null) {
                selinsts = new ArrayList<AbstractInstance>();
                for (int i = 0; i < insts.size(); i++) {
                    if (((GraphInstance) insts.get(i)).isValid()) {
                        selinsts.add(insts.get(i));
                    }
                }
            }
            return selinsts;
        }

        /**
         * The constructor calls this before a colour scale exists, hence the null check. After
         * that, the scale follows the panel background.
         */
        @Override
        public void setBackground(Color bg) {
            super.setBackground(bg);
            if (colorscale != null) {
                colorscale.setBackground(bg);
            }
        }

        /**
         * Removes each instance whose cdata value equals val exactly under float ==. For example,
         * val 3.0 removes instances holding 3.0 but not 2.9999. The cdata scalar is obtained
         * through addScalar.
         */
        public void removeInstancesWithScalar(float val) {
            if (model != null) {
                ArrayList<AbstractInstance> insts =
                        new ArrayList<AbstractInstance>();
                Scalar scalar = ((GraphModel) model).addScalar("cdata");
                for (AbstractInstance ai : model.getInstances()) {
                    GraphInstance gi = (GraphInstance) ai;
                    if (gi.getScalarValue(scalar) == val) {
                        insts.add(gi);
                    }
                }
                model.removeInstances(insts);
                model.notifyObservers();
            }
        }

        /**
         * Tracks the pointer for hover labels and turns drags into instance moves, rubber-band
         * updates or lasso points.
         */
        class MouseMotionListener extends MouseMotionAdapter {

            @Override
            public void mouseMoved(MouseEvent evt) {
                super.mouseMoved(evt);
                if (model != null) {
                    // Only a GraphInstance under the pointer produces a hover. Anything else
                    // clears the label text and position.
                    AbstractInstance instance = ((GraphModel) model).getInstanceByPosition(evt.getPoint());
                    if (instance instanceof GraphInstance) {
                        if (((GraphInstance) instance).isShowLabel()) {
                            labelText = instance.toString();
                            if (labelText.trim().length() > 0) {
                                // Labels longer than 100 characters are cut to 96 plus "...", so a
                                // 150-character label shows as 99 characters. A blank label
                                // changes nothing and triggers no repaint.
                                if (labelText.length() > 100) {
                                    labelText = labelText.substring(0, 96) + "...";
                                }
                                labelpos = evt.getPoint();
                                repaint();
                            }
                        } else if (instance instanceof ElteTraInstance && ((ElteTraInstance) instance).isShowImage()) {
                            // labelImage is cleared first, so an instance without an image shows
                            // nothing rather than the previous picture.
                            labelImage = null;
                            try {
                                Image im = ((ElteTraInstance) instance).getImage(((ElteTraModel) instance.getModel()).getImageCollection());

                                if (im != null) {
                                    labelImage = im.getScaledInstance(100, 100, Image.SCALE_DEFAULT);
                                }
                                labelpos = evt.getPoint();
                                repaint();
                            } catch (IOException ex) {
                                Logger.getLogger(ElteTraFrame.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    } else {
                        // labelImage is left as it is, but with labelpos null, paintComponent
                        // draws neither text nor image.
                        labelText = null;
                        labelpos = null;
                        repaint();
                    }
                }
            }

            @Override
            public void mouseDragged(MouseEvent evt) {
                // A move needs selinstance, which mousePressed sets only when moving is on and the
                // pressed instance was already selected. The offset is the pointer minus that
                // instance's position, and every selected instance moves by it. With the instance
                // at (100,100) and the pointer at (110,95), all move by (10,-5). selinstance moves
                // with them, so the next drag event measures from its new position.
                if (selinstance != null) {
                    if (model.hasSelectedInstances()) {
                        float x = evt.getX() - selinstance.getX();
                        float y = evt.getY() - selinstance.getY();
                        for (AbstractInstance ai : model.getSelectedInstances()) {
                            GraphInstance gi = (GraphInstance) ai;
                            gi.setX(x + gi.getX());
                            gi.setY(y + gi.getY());
                        }
                        // After each move step, adjustPanel shifts everything back inside the
                        // margin and resizes the panel.
                        adjustPanel();
                    }
                } else if (selsource != null) {
                    // seltarget is set only here. A press and release without a drag therefore
                    // leaves it null, and nothing is selected by rectangle.
                    seltarget = evt.getPoint();
                } else if (selpolygon != null) {
                    selpolygon.addPoint(evt.getX(), evt.getY());
                }
                repaint();
            }
        }

        /**
         * Handles clicks. A left click on an instance selects it, and with Ctrl it toggles the
         * instance in or out of the selection. A left click on empty space passes the point to the
         * active tool. A right click clears the selection.
         */
        class MouseClickedListener extends MouseAdapter {

            @Override
            public void mouseClicked(MouseEvent evt) {
                super.mouseClicked(evt);
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    if (model != null) {
                        AbstractInstance instance =
                                ((GraphModel) model).getInstanceByPosition(evt.getPoint());
                        if (instance != null) {
                            // Both selection branches below replace this message with a count.
                            changeStatus("Number of Instances in Selection: 1");
                            if (evt.isControlDown()) {
                                // For a Ctrl-click, the old selection is saved and cleared, the
                                // active tool selects from the clicked instance, and the result is
                                // combined with the saved set by symmetric difference. With {A,B}
                                // saved, clicking B with a tool that selects {B} leaves {A}, and
                                // clicking C gives {A,B,C}. With no tool, nothing new is selected
                                // and the saved set is restored.
                                ArrayList<AbstractInstance> instances =
                                        new ArrayList<AbstractInstance>();
                                instances.addAll(model.getSelectedInstances());
                                model.cleanSelectedInstances();
                                ArrayList<AbstractInstance> inst =
                                        new ArrayList<AbstractInstance>();
                                inst.add(instance);
                                if (selection != null) {
                                    selection.selected(inst);
                                }
                                if (model.getSelectedInstances() != null) {
                                    for (int i = 0; i < model.
                                            getSelectedInstances().size(); i++) {
                                        if (instances.contains(model.
                                                getSelectedInstances().get(i))) {
                                            instances.remove(model.
                                                    getSelectedInstances().get(i));
                                        } else {
                                            instances.add(model.
                                                    getSelectedInstances().get(i));
                                        }
                                    }
                                }
                                model.setSelectedInstances(instances);
                                model.setChanged();
                                // The percentage is valid selected instances over valid instances:
                                // 5 of 200 gives 2.5. "0.##" formats it with at most two decimals,
                                // so 1 of 3 shows 33.33.
                                float perc = 100.0f * ((float) ((ElteTraModel) model).getValidSelectedInstances().size()
                                        / ((ElteTraModel) model).getValidInstances().size());
                                DecimalFormat df = new DecimalFormat("0.##");
                                changeStatus("Number of Instances in Selection: " + ((ElteTraModel) model).getValidSelectedInstances().size() + "(" + df.format(perc) + "%)");
                            } else if (model.getSelectedInstances() != null) {
                                // A plain click replaces the selection with the clicked instance,
                                // and only then is the active tool told about it.
                                model.setSelectedInstance(instance);
                                if (selection != null) {
                                    ArrayList<AbstractInstance> instances =
                                            new ArrayList<AbstractInstance>();
                                    instances.add(instance);
                                    selection.selected(instances);
                                }
                                float perc = 100.0f * ((float) ((ElteTraModel) model).getValidSelectedInstances().size()
                                        / ((ElteTraModel) model).getValidInstances().size());
                                DecimalFormat df = new DecimalFormat("0.##");
                                changeStatus("Number of Instances in Selection: " + ((ElteTraModel) model).getValidSelectedInstances().size() + "(" + df.format(perc) + "%)");
                            }
                            model.notifyObservers();
                        } else if (selection != null) {
                            ((ElteTraAbstractSelection) selection).selected(evt.getX(),
                                    evt.getY());
                            // A left click on empty space gives its coordinates to the active
                            // tool, which must be an ElteTraAbstractSelection for the cast above.
                            model.notifyObservers();
                        }
                    }
                } else if (evt.getButton() == MouseEvent.BUTTON3) {
                    // A right click clears through the view, so the coordinators are called as
                    // well.
                    cleanSelectedInstances();
                    changeStatus("Number of Instances in Selection: 0");
                }
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                super.mousePressed(evt);
                // A left press on an instance prepares a move only if moving is on and that
                // instance is already selected. A left press on empty space starts a rubber band
                // there. A right press starts a lasso at the pointer.
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    if (model != null) {
                        AbstractInstance instance =
                                ((GraphModel) model).getInstanceByPosition(evt.getPoint());
                        if (instance != null) {
                            if (moveinstances && model.getSelectedInstances().contains(instance)) {
                                // The cast requires the pressed instance to be a
                                // ElteTraInstance.
                                selinstance = (ElteTraInstance) instance;
                            }
                        } else {
                            selsource = evt.getPoint();
                        }
                    }
                } else if (evt.getButton() == MouseEvent.BUTTON3) {
                    selpolygon = new Polygon();
                    selpolygon.addPoint(evt.getX(), evt.getY());
                }
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                super.mouseReleased(evt);
                if (model != null) {
                    // A rubber band counts only once a drag has set seltarget. A lasso counts as
                    // soon as a right press has started it.
                    if ((selsource != null && seltarget != null)
                            || selpolygon != null) {
                        ArrayList<AbstractInstance> instances = null;
                        if (selpolygon != null) {
                            instances = getSelectedInstances(selpolygon);
                        } else {
                            instances = getSelectedInstances(selsource, seltarget);
                        }
                        if (instances != null && !instances.isEmpty()) {
                            // The status counts only valid instances, but the active tool receives
                            // the whole list, invalid instances included.
                            ArrayList<AbstractInstance> selinsts = getValidSelectedInstances(instances);
                            float perc = 100.0f * ((float)
                                    selinsts.size() / ((ElteTraModel) model).getValidInstances().size());
                            DecimalFormat df = new DecimalFormat("0.##");
                            changeStatus("Number of Instances in Selection: " + selinsts.size() + "(" + df.format(perc) + "%)");
                            if (selection != null) {
                                selection.selected(instances);
                            }
                        } else {
                            // With an empty result the panel only repaints. Since the state below
                            // is cleared before that paint runs, the rubber band or lasso
                            // disappears.
                            repaint();
                        }
                    } else if (selection != null && selinstance != null) {
                        ((ElteTraAbstractSelection) selection).released(selinstance);
                        // After a move, the active tool is told which instance was dragged. This
                        // too needs an ElteTraAbstractSelection.
                        model.notifyObservers();
                    }
                }
                // All gesture state is cleared on every release, whichever branch ran, so the next
                // press starts fresh.
                selpolygon = null;
                selinstance = null;
                selsource = null;
                seltarget = null;
                if (model != null) {
                    model.notifyObservers();
                }
            }
        }
        /**
         * Gesture state: the lasso from a right press, the rubber-band corners from a left press
         * on empty space and the drag that follows it, and selinstance below for moves.
         * mouseReleased resets all four.
         */
        private Polygon selpolygon;
        private Point selsource;
        private Point seltarget;
        private Color selcolor;
        /**
         * Hover state set by mouseMoved and read by paintComponent. labelBold and labelSize change
         * only through the frame's label setters.
         */
        private String labelText;
        private boolean labelBold = false;
        private int labelSize = 12;
        private Image labelImage;
        private Point labelpos;
        /**
         * Cached rendering of the model. null means the next paint rebuilds it.
         */
        private BufferedImage image;
        private ColorScalePanel colorscale;
        private ElteTraInstance selinstance;
        /**
         * The active selection tool set by the toolbar buttons. While it is null, clicks only
         * select instances directly.
         */
        private AbstractSelection selection;
    }

    /**
     * Sets the two flags independently and does not repaint. The two setters below instead keep
     * the flags opposite and redraw.
     */
    public void setShowInstances(boolean label, boolean image) {
        showinstanceImage = image;
        showinstancelabel = label;
    }

    /**
     * Turning the label on turns the image off, and turning the label off turns the image on.
     */
    public void setShowInstanceLabel(boolean showinstancelabel) {
        this.showinstancelabel = showinstancelabel;
        this.showinstanceImage = !showinstancelabel;
        view.cleanImage();
        view.repaint();
    }

    public void setShowInstanceImage(boolean showinstanceImage) {
        this.showinstanceImage = showinstanceImage;
        this.showinstancelabel = !showinstanceImage;

        view.cleanImage();
        view.repaint();
    }

    public boolean isShowInstanceImage() {
        return showinstanceImage;
    }

    /**
     * Applies the frame flag to every ElteTraInstance and skips other instance types.
     */
    public void setDrawFrame(boolean selected) {
        ArrayList<AbstractInstance> instances = getModel().getInstances();
        if (instances != null && !instances.isEmpty()) {
            for (int i = 0; i < instances.size(); i++) {
                if (instances.get(i) instanceof ElteTraInstance) {
                    ((ElteTraInstance) instances.get(i)).setDrawFrame(selected);
                }
            }
        }
        view.cleanImage();
        view.repaint();
    }

    /**
     * Reads the first instance only, which must be a ElteTraInstance.
     */
    public boolean isDrawFrame() {
        ArrayList<AbstractInstance> instances = getModel().getInstances();
        if (instances != null && !instances.isEmpty()) {
            return ((ElteTraInstance) instances.get(0)).isDrawFrame();
        } else {
            return false;
        }
    }

    /**
     * Takes effect at the next hover repaint; nothing is redrawn here. setLabelBold behaves the
     * same way.
     */
    public void setLabelSize(int size) {
        view.labelSize = size;
    }

    public void setLabelBold(boolean bold) {
        view.labelBold = bold;
    }

    public int getLabelSize() {
        return view.labelSize;
    }

    public boolean getLabelBold() {
        return view.labelBold;
    }
    /**
     * Display flags read by ViewPanel: highqualityrender when the cache is built,
     * showinstancelabel and showinstanceImage when overlays are painted, and moveinstances on
     * mouse press.
     */
    protected boolean highqualityrender = true;
    protected boolean showinstancelabel = true;
    protected boolean showinstanceImage = false;
    protected boolean moveinstances = true;
    protected ViewPanel view;
    /**
     * The running layout, replaced each time runForce starts a new one.
     */
    protected ForceDirectLayout force;
    /**
     * True while no layout is running. runForce flips it on each call.
     */
    protected boolean start = true;

    /**
     * Java picks this overload when the argument's static type is ClassAbstractSelection. Pressing
     * its button also calls reset on the tool after making it the view's active selection.
     */
    public void addSelection(ClassAbstractSelection selection, boolean state) {
        if (selection != null) {
            JToggleButton button = new JToggleButton();
            selectionButtonGroup.add(button);
            button.setIcon(selection.getIcon());
            button.setSelected(false);
            button.setToolTipText(selection.toString());
            button.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    if (getView() != null) {
                        getView().setSelection(selection);
                        selection.reset();
                    }

                }
            });
            button.setSelected(state);
            selectionToolBar.add(button);
        }
    }
    // Components
    private JButton createKmeansLabelsButton;
    private JMenuItem aLinkMenuItem;
    private JMenuItem cLinkMenuItem;
    private JMenu classifyMenu;
    protected JButton cleanInstancesButton;
    protected JMenu clusteringMenu;
    protected JLabel colorLabel;
    private JPanel controlPanel;
    private JMenuItem correlationMenuItem;
    private JMenu createHCMenu;
    protected JMenuItem createNJProjectionMenuItem;
    protected JPanel dataPanel;
    protected JMenuItem delaunayMenuItem;
    protected JComboBox edgeCombo;
    protected JLabel edgeLabel;
    protected JMenuItem editClean;
    protected JMenuItem editDelete;
    private JMenuItem exportDatasetMenuItem;
    protected JMenu exportMenu;
    protected JMenuItem exportScalarsOption;
    private JMenuItem fastGreedyMenuItem;
    protected JMenuItem fileExportToPng;
    protected JMenuItem fileExportToProjection;
    protected JMenuItem fileOpen;
    protected JMenuItem fileSave;
    private JButton findButton;
    private JPanel findPanel;
    private JTextField findTextField;
    protected JToolBar fixedToolBar;
    private JMenuItem generateDictionaryMenuItem;
    protected JTabbedPane graphTabbedPane;
    private JMenu importMenu;
    private JMenuItem importScalarsMenuItem;
    protected JMenuItem importScalarsOption;
    protected JMenuItem joinScalarsOptions;
    protected JMenuItem memoryCheckMenuItem;
    protected JMenuBar menuBar;
    protected JMenu menuEdit;
    protected JMenu menuFile;
    protected JMenu menuTool;
    protected JToggleButton moveInstancesToggleButton;
    protected JMenuItem multidimensionalMenuItem;
    protected JButton openButton;
    private JPanel reportPanel;
    protected JButton runForceButton;
    private JMenuItem sLinkMenuItem;
    protected JButton saveButton;
    private JButton saveColorButton;
    protected JButton saveSamplesButton;
    protected JComboBox scalarCombo;
    protected JMenu scalarMenu;
    protected JPanel scalarPanel;
    protected JScrollPane scrollPanel;
    protected ButtonGroup selectionButtonGroup;
    protected JToolBar selectionToolBar;
    private JSeparator separator1;
    private JLabel separatorLabel1;
    private JLabel separatorLabel2;
    private JLabel separatorLabel5;
    private JPopupMenu.Separator separatorOptions;
    private JSeparator separatorOptions1;
    private JSeparator separatorOptions2;
    private JSeparator separatorOptions3;
    protected JMenuItem silhouetteCoefficientMenuItem;
    protected JPanel statusBar_jPanel;
    protected JLabel status_jLabel;
    private JMenuItem stressMenuItem;
    private JMenuItem svmMenuItem;
    protected JToolBar toolBar;
    protected JButton toolButton;
    protected JMenuItem toolOptions;
    private JPanel toolbarPanel;
    protected JButton zoomInButton;
    protected JButton zoomOutButton;
    /**
     * Shared with the two combos. updateScalars and updateEdges rebuild these lists.
     */
    protected DefaultComboBoxModel scalarComboModel;
    protected DefaultComboBoxModel edgeComboModel;
    /**
     * Event time of the previous Color combo click in milliseconds. It is reset to 0 once a double
     * click has been handled.
     */
    private long scalarComboLastClick;
}
