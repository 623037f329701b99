graph [
	directed 1
	node [ id 0 label "Start" graphics [ x 40.0 y 40.0 w 60.0 h 30.0 fill "#FFCC00" outline "#000000" ] ]
	node [ id 1 label "Work" graphics [ x 200.0 y 40.0 w 60.0 h 30.0 fill "#99CCFF" outline "#000080" ] ]
	node [ id 2 label "Check" graphics [ x 200.0 y 160.0 w 60.0 h 30.0 fill "#CCFFCC80" outline "#006600" ] ]
	node [ id 3 label "Done" graphics [ x 40.0 y 160.0 w 60.0 h 30.0 fill "#FF9999" outline "#800000" ] ]
	edge [ source 0 target 1 graphics [ fill "#000000" ] ]
	edge [ source 1 target 2 graphics [ fill "#0000FF" ] ]
	edge [ source 2 target 0 graphics [ fill "#FF0000" Line [ point [ x 120.0 y 160.0 ] point [ x 120.0 y 100.0 ] ] ] ]
	edge [ source 2 target 3 graphics [ fill "#808080" Line [ point [ x 200.0 y 220.0 ] point [ x 40.0 y 220.0 ] ] ] ]
]
